/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: its log helper.
 */
package org.xutilsfaqedition.common.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "xUtils";

    private LogUtil() {
    }

    public static void w(String content) {
        Log.w(TAG, content);
    }

    public static void w(String content, Throwable tr) {
        Log.w(TAG, content, tr);
    }
}
