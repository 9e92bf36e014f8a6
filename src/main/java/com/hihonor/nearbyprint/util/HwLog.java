/*
 * Static helpers that write to Android Log at info, error and warn level, prefixing the caller's
 * tag with a shared tag. Each call writes directly, without checking loggable or enabled.
 */
package com.hihonor.nearbyprint.util;

import android.util.Log;

/**
 * HwLog
 */
public class HwLog {
    private static final String TAG = "[ProtocolShelf][HnPrint]. ";
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    /**
     * Evaluated once, when the class loads.
     */
    public static boolean loggable = android.util.Log.isLoggable(TAG, Log.INFO);
    public static boolean enabled = false;

    public static void logInfo(final String tag, final String msg) {
        Log.i(TAG + tag, msg);
    }

    public static void logError(final String tag, final String msg) {
        Log.e(TAG + tag, msg);
    }

    public static void logErrorWithThrowable(final String tag, final String msg, final Throwable tr) {
        Log.e(TAG + tag, msg, tr);
    }

    public static void logWarn(final String tag, final String msg) {
        Log.w(TAG + tag, msg);
    }
}
