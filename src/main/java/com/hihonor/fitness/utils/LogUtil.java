package com.hihonor.fitness.utils;

import android.util.Log;

/**
 * Log of the wear kit; every line carries the kit's prefix and the caller's tag.
 */
public final class LogUtil {
    private static final String PREFIX = "WearKit_";

    private LogUtil() {
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
