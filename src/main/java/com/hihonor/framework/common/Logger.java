/*
 * Writes log lines to android.util.Log at five levels under the caller's tag. The varargs
 * overloads send the message through format first. The Object overloads print String.valueOf of
 * the message, and the Throwable overloads pass the exception on so Log prints its stack trace.
 */
package com.hihonor.framework.common;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Log helper of the network framework: writes to android.util.Log, formatting the message with
 * its arguments when any are given.
 */
public class Logger {
    private Logger() {
    }

    /**
     * Locale.ROOT keeps digits the same on every device. A pattern that does not fit its
     * arguments, such as "%d" with "x", is logged raw as "%d" instead of throwing, and a null
     * message becomes "null".
     */
    private static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(Locale.ROOT, msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }

    public static void v(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * A Throwable third argument selects this overload over the varargs one, since Java tries
     * fixed-arity methods first.
     */
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }
}
