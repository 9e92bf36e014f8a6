package com.hihonor.push.sdk.common.logger;

import android.util.Log;

/**
 * log tool class
 *
 */
public class Logger {

    /**
     * verbose log
     *
     * @param msg log information
     */
    public static void verbose(String msg) {
    }

    /**
     * verbose log
     *
     * @param tag log tag
     * @param msg log information
     */
    public static void verboseTag(String tag, String msg) {
    }

    /**
     * info log
     *
     * @param tag log tag
     * @param msg log information
     */

    public static void infoWithTag(String tag, String msg) {
        Log.i(tag, msg);
    }
    /**
     * info log
     *
     * @param msg log information
     */

    public static void infoAutoTag(String msg) {
        Log.i(getCallerTag(), msg);
    }

    /**
     * error log
     *
     * @param tag log tag
     * @param msg log information
     */
    public static void errorWithTag(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Unlike errorWithTag, this goes through chunking and attaches the throwable.
     */
    public static void errorWithTagAndThrowable(String tag, String msg, Throwable throwable) {
        logChunked(tag, msg, throwable);
    }

    public static void errorAutoTagThrowable(String msg, Throwable throwable) {
        logChunked(getCallerTag(), msg, throwable);
    }


    /**
     * Tag is "HonorPush_" plus the simple class name, e.g. com.a.Foo gives HonorPush_Foo. If no
     * frame is found, it is just "HonorPush_".
     */
    public static String getCallerTag() {
        String className = "";
        StackTraceElement[] stackTraceElements = new Throwable().fillInStackTrace().getStackTrace();
        // Frame 0 is this method and frame 1 the Logger entry point, so for a direct call frame 2
        // is the first caller outside Logger.
        for (int index = 2; index < stackTraceElements.length; index++) {
            Class<?> cls = stackTraceElements[index].getClass();

            if (cls.equals(Logger.class)) {
                continue;
            }

            className = stackTraceElements[index].getClassName();

            className = className.substring(className.lastIndexOf('.') + 1);
            break;
        }
        return "HonorPush_" + className;
    }

    /**
     * error log
     *
     * @param msg log information
     */
    public static void errorAutoTag(String msg) {
        logChunked(getCallerTag(), msg, null);
    }

    public static void logChunked(String tag, String msg, Throwable tr) {
        // long messages are logged in pieces of this many characters
        int CHUNK_SIZE = 4000;
        // msg must not be null. Messages over 4000 chars go out in pieces, each carrying the
        // throwable, so 9000 chars log as 4000, 4000 and 1000, with three stack traces.
        if (msg.length() > CHUNK_SIZE) {
            for (int j = 0; j < msg.length(); j += CHUNK_SIZE) {
                int end = j + CHUNK_SIZE;
                String chunk;
                if (end < msg.length()) {
                    chunk = msg.substring(j, end);
                } else {
                    chunk = msg.substring(j);
                }

                Log.e(tag, chunk, tr);
            }
        } else {
            Log.e(tag, msg, tr);
        }
    }
}
