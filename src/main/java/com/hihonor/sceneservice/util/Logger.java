/*
 * Static wrappers over android.util.Log that prepend one shared prefix to every tag, so the
 * client's lines can be filtered together.
 */
package com.hihonor.sceneservice.util;

import android.util.Log;

/**
 * Log of the scene-service client: every line goes to logcat under the "SceneService_" prefix.
 */
public final class Logger {
    private static final String PREFIX = "SceneService_";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    /**
     * The throwable's stack trace is appended to the entry.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(PREFIX + tag, msg, throwable);
    }

    /**
     * Same as i: writes at info level under the prefixed tag.
     */
    public static void log(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }
}
