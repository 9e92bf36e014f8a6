/*
 * Writes the SDK's log through android.util.Log. Output from d and i depends on debug(), which is
 * checked on every call, while e and print always write. delFile clears the log folder under the
 * app's files directory, using the context the host gave at init; before init it does nothing.
 */
package com.hihonor.phoneservice.faq.base.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Log of the FAQ and feedback SDK. d/i are printed only while the SDK shows its debug log; e and
 * print always. delFile removes the log files the SDK keeps in the app's files folder.
 */
public final class FaqLogger {
    private static final String DEFAULT_TAG = "FaqSdk";

    static final String LOG_DIR = "faqsdk_log";

    private FaqLogger() {
    }

    private static boolean debug() {
        // True when the host turned on release logging, or when the DEBUG level is loggable for
        // the "FaqSdk" tag, even if the call itself passes another tag.
        return FaqSdk.getISdk().isShowReleaseLog() || Log.isLoggable(DEFAULT_TAG, Log.DEBUG);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug()) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (debug()) {
            Log.d(tag, format(format, args));
        }
    }

    public static void d(String tag, Throwable tr) {
        if (debug()) {
            Log.d(tag, tr == null ? "null" : String.valueOf(tr.getMessage()), tr);
        }
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        // Locale.ROOT keeps numbers free of the device's locale; a format that does not fit its
        // arguments, e.g. "%d" with a string, is logged as it stands instead of throwing.
        try {
            return String.format(java.util.Locale.ROOT, format, args);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (debug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(Throwable tr) {
        e(DEFAULT_TAG, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, tr == null ? "null" : String.valueOf(tr.getMessage()), tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, Throwable tr, String msg) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Removes the SDK's log folder.
     */
    public static void delFile() {
        Context context = FaqSdk.getSdk().getContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), LOG_DIR);
        // listFiles gives null when the folder is missing or cannot be read, and then no file is
        // deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    Log.w(DEFAULT_TAG, "could not delete " + file.getName());
                }
            }
        }
        // Deletes the folder itself after its files; this fails without notice if anything is left
        // in it.
        dir.delete();
    }
}
