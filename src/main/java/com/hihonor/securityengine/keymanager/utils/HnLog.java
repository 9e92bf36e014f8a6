package com.hihonor.securityengine.keymanager.utils;

import android.util.Log;

/**
 * Log helper of the key manager; the message parts are joined in order.
 */
public final class HnLog {
    private static final String PREFIX = "KeyManager_";

    private HnLog() {
    }

    public static void debug(String tag, String... msg) {
        Log.d(PREFIX + tag, String.join("", msg));
    }

    public static void info(String tag, String... msg) {
        Log.i(PREFIX + tag, String.join("", msg));
    }

    public static void warn(String tag, String... msg) {
        Log.w(PREFIX + tag, String.join("", msg));
    }

    public static void error(String tag, String... msg) {
        Log.e(PREFIX + tag, String.join("", msg));
    }
}
