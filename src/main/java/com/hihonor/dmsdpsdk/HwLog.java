package com.hihonor.dmsdpsdk;

import android.util.Log;

/**
 * Log of the DMSDP SDK, written to the Android log under a common prefix
 */
public final class HwLog {
    private static final String PREFIX = "DMSDP_";

    private HwLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
