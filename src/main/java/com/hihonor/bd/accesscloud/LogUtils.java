/*
 * Thin wrappers over android.util.Log with one switch: debug output appears only while enabled is
 * true, which starts false and is set through AccessCloudSDK.setLogEnabled.
 */
package com.hihonor.bd.accesscloud;

import android.util.Log;

public class LogUtils {
    public static boolean enabled = false;

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg, Exception exception) {
        Log.e(tag, msg, exception);
    }
}
