/*
 * Writes to Android's log at debug, info or error level, always under the same tag.
 */
package com.hihonor.cloudclient.xhttp.util;

import android.util.Log;

/**
 * Log output of the xhttp client, under one tag.
 */
public final class LogUtil {
    private static final String TAG = "XHttp";

    private LogUtil() {
    }

    public static void debug(String msg) {
        // String.valueOf makes a null message log as the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
