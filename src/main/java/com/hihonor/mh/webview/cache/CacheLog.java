package com.hihonor.mh.webview.cache;

import android.util.Log;

/**
 * Log output of the web view cache: c logs a message, d logs a throwable.
 */
public final class CacheLog {
    private static final String TAG = "WebViewCache";

    private CacheLog() {
    }

    public static void c(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
