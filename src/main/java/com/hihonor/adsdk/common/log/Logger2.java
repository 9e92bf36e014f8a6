/*
 * Writes the SDK's log lines to Android's log. Every entry point builds one message string and
 * hands it to print, which adds the tag prefix and appends any throwable's stack trace. Verbose
 * and debug output appears only after setDebugEnabled(true); info, warn and error lines are always
 * written. The short and log-prefixed methods forward to the full-name ones. A format call whose
 * last argument is a Throwable also gets that throwable's stack trace.
 */
package com.hihonor.adsdk.common.log;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * SDK log facade: every message carries the SDK prefix; format arguments use %s placeholders.
 */
public class Logger2 {
    private static final String PREFIX = "HnAds_";

    /**
     * Volatile, so a switch made on one thread is seen by loggers on other threads without
     * locking. It starts off, so debug and verbose calls print nothing until it is enabled.
     */
    private static volatile boolean debugEnabled = false;

    protected Logger2() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * With no arguments the format is returned untouched, so a message holding a literal % is not
     * parsed. A malformed pattern with arguments also falls back to the raw text instead of
     * throwing. Locale.ROOT keeps number output the same whatever the device language.
     */
    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.ROOT, format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    /**
     * Only the last argument counts. For ("failed %s", e) it returns e, and e is still passed to
     * format as well, so it fills %s with its toString and its stack trace is added below the
     * message.
     */
    private static Throwable lastThrowable(Object... args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        // With tag "Splash" the Android tag becomes "HnAds_Splash".
        String fullTag = PREFIX + tag;
        if (tr != null) {
            msg = msg + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, fullTag, msg);
    }

    /**
     * Unlike debug, this passes no throwable, so a trailing exception is only formatted into the
     * text and never expanded into a stack trace.
     */
    public static void verbose(String tag, String format, Object... args) {
        if (debugEnabled) {
            print(Log.VERBOSE, tag, format(format, args), null);
        }
    }

    public static void debug(String tag, Object msg) {
        if (debugEnabled) {
            print(Log.DEBUG, tag, String.valueOf(msg), null);
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (debugEnabled) {
            print(Log.DEBUG, tag, format(format, args), lastThrowable(args));
        }
    }

    public static void d(String tag, String format, Object... args) {
        debug(tag, format, args);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, String.valueOf(msg), null);
    }

    public static void info(String tag, String format, Object... args) {
        print(Log.INFO, tag, format(format, args), lastThrowable(args));
    }

    public static void i(String tag, String format, Object... args) {
        info(tag, format, args);
    }

    public static void log(String tag, String format, Object... args) {
        info(tag, format, args);
    }

    public static void hnadsc(String tag, String format, Object... args) {
        info(tag, format, args);
    }

    public static void warn(String tag, Object msg) {
        print(Log.WARN, tag, String.valueOf(msg), null);
    }

    public static void warn(String tag, String format, Object... args) {
        print(Log.WARN, tag, format(format, args), lastThrowable(args));
    }

    public static void w(String tag, String format, Object... args) {
        warn(tag, format, args);
    }

    public static void error(String tag, Object msg) {
        print(Log.ERROR, tag, String.valueOf(msg), null);
    }

    public static void error(String tag, String format, Object... args) {
        print(Log.ERROR, tag, format(format, args), lastThrowable(args));
    }

    public static void e(String tag, String format, Object... args) {
        error(tag, format, args);
    }

    public static void logDebug(String tag, String format, Object... args) {
        debug(tag, format, args);
    }

    public static void logInfo(String tag, String format, Object... args) {
        info(tag, format, args);
    }

    public static void logWarn(String tag, String format, Object... args) {
        warn(tag, format, args);
    }

    public static void logError(String tag, String format, Object... args) {
        error(tag, format, args);
    }

    /**
     * The throwable is given explicitly, so args are not scanned for a trailing one.
     */
    public static void logException(String tag, Throwable tr, String format, Object... args) {
        print(Log.ERROR, tag, format(format, args), tr);
    }
}
