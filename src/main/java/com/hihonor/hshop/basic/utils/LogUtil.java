package com.hihonor.hshop.basic.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
    private static final String LOG_TAG = "HMallNetSdk";
    /**
     * Read by every method here; when false nothing reaches logcat.
     */
    public static boolean sEnabled = true;

    /**
     * logger for info
     *
     * @param msg msg
     */
    public static void logInfo(Object msg) {
        // msg must not be null: the Object-taking methods call its toString() first.
        if (sEnabled) {
            Log.i(LOG_TAG, msg.toString());
        }
    }

    /**
     * logger for info
     *
     * @param tag tag
     * @param msg msg
     */
    public static void logInfoTagged(String tag, Object msg) {
        if (sEnabled) {
            // The tag is appended to the fixed one, e.g. "Net" gives "HMallNetSdk_Net".
            Log.i(LOG_TAG + "_" + tag, msg.toString());
        }
    }

    /**
     * logger for error
     *
     * @param msg msg
     */
    public static void logError(Object msg) {
        if (sEnabled) {
            Log.e(LOG_TAG, msg.toString());
        }
    }


    /**
     * logger for error
     *
     * @param tag tag
     * @param msg msg
     */
    public static void logErrorTagged(String tag, Object msg) {
        logErrorWithThrowable(tag, msg, null);
    }

    /**
     * logger for error
     *
     * @param tag tag
     * @param msg msg
     * @param t   t
     */
    public static void logErrorWithThrowable(String tag, Object msg, Throwable t) {
        if (sEnabled) {
            Log.e(LOG_TAG + "_" + tag, msg.toString(), t);
        }
    }

    /**
     * logger for warnning
     *
     * @param msg msg
     */
    public static void logWarn(Object msg) {
        if (sEnabled) {
            Log.w(LOG_TAG, msg.toString());
        }
    }

    /**
     * logger for warnning
     *
     * @param msg msg
     */
    public static void logWarnWithCaller(Object msg) {
        // Built even when logging is off. On Android, frames 0-2 are the trace call and this
        // method, so 3-5 are the caller and its two callers, each as File_method_line.
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        if (st.length > 3) {
            builder.append(st[3].getFileName() + "_" + st[3].getMethodName()
                    + "_" + st[3].getLineNumber() + "_");
        }
        if (st.length > 4) {
            builder.append(st[4].getFileName() + "_" + st[4].getMethodName()
                    + "_" + st[4].getLineNumber() + "_");
        }
        if (st.length > 5) {
            builder.append(st[5].getFileName() + "_" + st[5].getMethodName()
                    + "_" + st[5].getLineNumber());
        }
        builder.append("] ");
        if (sEnabled) {
            // Concatenation prints a null msg as "null" rather than throwing.
            Log.w(LOG_TAG, builder.toString() + msg);
        }
    }

    /**
     * logger for debug
     *
     * @param msg msg
     */
    public static void logDebug(String msg) {
        if (sEnabled) {
            Log.d(LOG_TAG, msg);
        }
    }

    /**
     * 日志开关
     *
     * @param isEnabled isEnabled
     */
    public static void setEnabled(boolean isEnabled) {
        sEnabled = isEnabled;
    }
}
