/*
 * Static wrappers over android.util.Log that prefix every tag with a fixed string, so tag "x" is
 * logged under "Otatest -- x".
 */
package com.hihonor.otatest.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "Otatest -- ";

    public LogUtil() {
    }

    public static void info(String tagName, String msg) {
        Log.i(TAG + tagName, msg);
    }

    public static void error(String tagName, String msg) {
        Log.e(TAG + tagName, msg);
    }

    public static void debug(String tagName, String msg) {
        Log.d(TAG + tagName,  msg);
    }
}
