package com.hihonor.hm.h5.container;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

/**
 * The h5 container's log: every line goes to logcat under the container's prefix. Debug and verbose
 * lines are written only while the container's log switch is on.
 */
public final class H5Logger {
    private static final String PREFIX = "H5Container_";

    private H5Logger() {
    }

    public static void verbose(String tag, String msg) {
        if (H5Container.getInstance().isLogEnabled()) {
            Log.v(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (H5Container.getInstance().isLogEnabled()) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(PREFIX + tag, String.valueOf(msg), throwable);
    }

    /**
     * Logs the message with the device model and system version, and the activity it came from.
     */
    public static void printWithDeviceInfo(Activity activity, String tag, String msg) {
        String page = activity == null ? "null" : activity.getClass().getSimpleName();
        info(tag, msg + " [" + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT + ", " + page + "]");
    }
}
