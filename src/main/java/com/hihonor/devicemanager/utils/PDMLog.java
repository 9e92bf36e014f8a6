/*
 * Forwards log calls to android.util.Log under the fixed tag PDMLog, prefixing the caller's class
 * name. Every call is dropped unless DebugMode reports that debug mode is on.
 */
package com.hihonor.devicemanager.utils;

import android.util.Log;

import com.hihonor.devicemanager.dfx.DebugMode;

public class PDMLog {
    private static final String TAG = "PDMLog";

    private PDMLog() {}

    public static void d(String clsName, String content) {
        if (DebugMode.debugMode()) {
            Log.d(TAG, clsName + ":" + content);
        }
    }

    public static void e(String clsName, String content) {
        if (DebugMode.debugMode()) {
            Log.e(TAG, clsName + ":" + content);
        }
    }

    public static void i(String clsName, String content) {
        if (DebugMode.debugMode()) {
            Log.i(TAG, clsName + ":" + content);
        }
    }

    /**
     * Logs at info level, the same as i.
     */
    public static void r(String clsName, String content) {
        if (DebugMode.debugMode()) {
            Log.i(TAG, clsName + ":" + content);
        }
    }

    public static void v(String clsName, String content) {
        if (DebugMode.debugMode()) {
            Log.v(TAG, clsName + ":" + content);
        }
    }

    public static void w(String clsName, String content) {
        if (DebugMode.debugMode()) {
            Log.w(TAG, clsName + ":" + content);
        }
    }
}
