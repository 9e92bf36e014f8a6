/*
 * Thin static wrapper over android.util.Log that prefixes every tag, so tag "Job" becomes
 * "HnPrintSdk_Job". It turns a null message into the text "null" via String.valueOf, and the long
 * names such as debug and error only forward to the short ones.
 */
package com.hihonor.print.util;

import android.util.Log;

/**
 * Log of the print SDK: every line goes to logcat under the "HnPrintSdk_" prefix and the caller's tag
 */
public final class HnPrintSdkLog {
    private static final String PREFIX = "HnPrintSdk_";

    /**
     * No instances; all methods are static.
     */
    private HnPrintSdkLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        // Log.e appends the throwable's stack trace after the message.
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
