/*
 * Static wrappers that forward a tag, a message and an optional throwable to one ModuleLogger
 * created under the module name "HttpDns".
 */
package com.hihonor.hm.httpdns.utils;

import androidx.annotation.NonNull;

import com.hihonor.hm.common.log.ModuleLogger;

/**
 * log打印工具
 */
public class DnsLog {

    public static final ModuleLogger logger = new ModuleLogger("HttpDns");

    /**
     * The tag must be non-null; the message is passed on as given.
     */
    public static void logDebug(@NonNull String tag, String info) {
        logger.debug(tag, info);
    }

    public static void logDebugWithThrowable(@NonNull String tag, String info, Throwable throwable) {
        logger.debug(tag, info, throwable);
    }

    public static void logInfo(@NonNull String tag, String info) {
        logger.error(tag, info);
    }

    public static void logError(@NonNull String tag, String info) {
        logger.info(tag, info);
    }

    public static void logWarning(@NonNull String tag, String info) {
        logger.warn(tag, info);
    }

    public static void logWarningWithThrowable(@NonNull String tag, String info, Throwable throwable) {
        logger.warn(tag, info, throwable);
    }
}
