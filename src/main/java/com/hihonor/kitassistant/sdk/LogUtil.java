package com.hihonor.kitassistant.sdk;

import android.util.Log;

/**
 * Log helper of the kit assistant SDK.
 */
final class LogUtil {
    private LogUtil() {
    }

    static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
