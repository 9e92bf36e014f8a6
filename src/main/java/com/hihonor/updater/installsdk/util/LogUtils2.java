/*
 * Static wrappers over android.util.Log that write every message under the one tag
 * "updater-install-sdk" and fold the caller's tag into the message text instead.
 */
package com.hihonor.updater.installsdk.util;

import android.util.Log;

public class LogUtils2 {
    public static void debug(String tag, String msg) {
        String logTag = "updater-install-sdk";
        // Example: tag "RequestData" with msg "writeToJSON error" logs "RequestData:writeToJSON
        // error"; a null tag logs the message alone, with no colon.
        String prefix = tag == null ? "" : tag + ":";
        Log.d(logTag, prefix + msg);
    }

    public static void error(String tag, String msg) {
        String logTag = "updater-install-sdk";
        String prefix = tag == null ? "" : tag + ":";
        Log.e(logTag, prefix + msg);
    }

    public static void info(String tag, String msg) {
        String logTag = "updater-install-sdk";
        String prefix = tag == null ? "" : tag + ":";
        Log.i(logTag, prefix + msg);
    }

    public static void warn(String tag, String msg) {
        String logTag = "updater-install-sdk";
        String prefix = tag == null ? "" : tag + ":";
        Log.w(logTag, prefix + msg);
    }
}
