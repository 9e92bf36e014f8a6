package com.hihonor.uikit.hnswipelayout.widget;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * This class is used to log info.
 */
public class HnLog {
    // index of the caller of the public log method in the stack trace
    private static final int STACK_ELEMENT_LOCATION = 2;
    private static final String BEGIN = "BEGIN";
    private static final String END = "END";
    private static final String COLON = ": ";

    /**
     * Returns the file name, without its extension, of the code that called the public HnLog
     * method. Frame 0 is this method, frame 1 is the HnLog method and frame 2 is its caller, so
     * this must be called directly from a public log method. Returns an empty string when the
     * stack is too short or has no file name.
     */
    @NonNull
    public static String getCallerClassName() {
        StackTraceElement[] elements = new Throwable().getStackTrace();
        if (elements == null || elements.length <= STACK_ELEMENT_LOCATION) {
            return "";
        }
        StackTraceElement element = elements[STACK_ELEMENT_LOCATION];
        if (element == null) {
            return "";
        }
        String fileName = element.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // "Foo.java" becomes "Foo". A nested class reports the name of its enclosing file.
        int dotIndex = fileName.lastIndexOf(".");
        return dotIndex == -1 ? fileName : fileName.substring(0, dotIndex);
    }

    /**
     * Uses the same frame rule as getCallerClassName. Returns an empty string when the name is
     * unavailable.
     */
    @NonNull
    public static String getCallerMethodName() {
        String methodName = "";
        StackTraceElement[] elements = new Throwable().getStackTrace();
        if (elements == null || elements.length <= STACK_ELEMENT_LOCATION) {
            return methodName;
        }
        StackTraceElement element = elements[STACK_ELEMENT_LOCATION];
        if (element != null && element.getMethodName() != null) {
            methodName = element.getMethodName();
        }
        return methodName;
    }

    /**
     * invoked when entering a method of a class.
     */
    public static void logEnter() {
        // The method name is joined to BEGIN with no separator, for example "onLayoutBEGIN".
        HnLogger.c(getCallerClassName(), getCallerMethodName() + BEGIN);
    }

    /**
     * print log info.
     *
     * @param info info
     */
    public static void logInfo(@NonNull final String info) {
        HnLogger.c(getCallerClassName(), getCallerMethodName() + COLON + info);
    }

    /**
     * print log info.
     *
     * @param classFile class name of class
     * @param info      info
     */
    public static void logInfo(@NonNull final String classFile, @NonNull final String info) {
        // classFile replaces the tag, but the method name still comes from the stack.
        HnLogger.c(classFile, getCallerMethodName() + COLON + info);
    }

    /**
     * invoked when leaving a method of a class.
     */
    public static void logExit() {
        HnLogger.c(getCallerClassName(), getCallerMethodName() + END);
    }

    /**
     * print error log info.
     *
     * @param info info
     */
    public static void logError(@NonNull final String info) {
        HnLogger.e(getCallerClassName(), getCallerMethodName() + " " + info);
    }

    /**
     * print warning info.
     *
     * @param info info
     */
    public static void logWarn(@NonNull final String info) {
        HnLogger.h(getCallerClassName(), getCallerMethodName() + " " + info);
    }

    /**
     * print warning info.
     *
     * @param classFile class name of class
     * @param info      info
     */
    public static void logWarn(@NonNull final String classFile, @NonNull final String info) {
        HnLogger.h(classFile, getCallerMethodName() + " " + info);
    }

    /**
     * print verbose info.
     *
     * @param info info
     */
    public static void logVerbose(@NonNull final String info) {
        HnLogger.k(getCallerClassName(), getCallerMethodName() + " " + info);
    }

}
