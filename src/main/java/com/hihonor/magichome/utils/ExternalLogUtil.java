/*
 * Forwards each call to LogUtil with tag and message joined without a separator, through a LogUtil
 * method whose level differs from its own name: for example logDebug writes through
 * LogUtil.logError and logWarn through LogUtil.logDebug. The methods that take isOpen use
 * LogUtil's formatted variants and pass that flag on.
 */
package com.hihonor.magichome.utils;

public class ExternalLogUtil {
    public static void logInfo(String tag, String msg, boolean isOpen, String... args) {
        LogUtil.logDebugFormatted(tag + msg, isOpen, args);
    }

    public static void logWarn(String tag, String msg, String... args) {
        LogUtil.logDebug(tag + msg, args);
    }

    public static void logError(String tag, String msg, boolean isOpen, String... args) {
        LogUtil.logErrorFormatted(tag + msg, isOpen, args);
    }

    public static void logDebug(String tag, String msg, String... args) {
        LogUtil.logError(tag + msg, args);
    }

    public static void logVerbose(String tag, String msg, boolean isOpen, String... args) {
        LogUtil.logInfoFormatted(tag + msg, isOpen, args);
    }

    public static void logFatal(String tag, String msg, String... args) {
        LogUtil.logInfo(tag + msg, args);
    }

    public static void logWtf(String tag, String msg, String... args) {
        LogUtil.logWarn(tag + msg, args);
    }
}
