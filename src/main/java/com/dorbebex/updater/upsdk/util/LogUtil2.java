/*
 * Writes error, info and warning messages under one fixed log tag, prefixed by the caller's tag
 * and a colon, or with no prefix when that tag is null.
 */
package com.dorbebex.updater.upsdk.util;

import android.util.Log;

/**
 * Log工具类。
 */
public class LogUtil2 {
    private static final String LOG_TAG = "am-update-sdk";

    /**
     * Debug messages are discarded; nothing is written.
     */
    public static void logDebug(String tag, String logMsg) {
    }

    public static void logErrorWithThrowable(String tag, String logMsg, Throwable obj) {
        Log.e(LOG_TAG, (tag == null ? "" : tag + ":") + logMsg + " " + obj);
    }

    public static void logError(String tag, String logMsg) {
        Log.e(LOG_TAG, (tag == null ? "" : tag + ":") + logMsg);
    }

    public static void logInfo(String tag, String logMsg) {
        Log.i(LOG_TAG, (tag == null ? "" : tag + ":") + logMsg);
    }

    public static void logWarn(String tag, String logMsg) {
        Log.w(LOG_TAG, (tag == null ? "" : tag + ":") + logMsg);
    }
}
