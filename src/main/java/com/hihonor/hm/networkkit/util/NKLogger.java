/*
 * Static logging facade that forwards tagged messages, optionally with a throwable, to one shared
 * ModuleLogger created under the module name "NetworkKit". setLoggerEnabled switches that single
 * shared instance, so the setting affects every caller of these helpers at once.
 */
package com.hihonor.hm.networkkit.util;

import androidx.annotation.NonNull;

import com.hihonor.hm.common.log.ModuleLogger;

public final class NKLogger {
    /**
     * Created once when the class loads and exposed publicly, so code can also log through it
     * directly, bypassing the helper methods.
     */
    public static final ModuleLogger logger = new ModuleLogger("NetworkKit");

    public static void logVerbose(@NonNull String tag, String logContent) {
        logger.debug(tag, logContent);
    }

    public static void logInfo(@NonNull String tag, String logContent) {
        logger.error(tag, logContent);
    }

    public static void logInfoWithThrowable(@NonNull String tag, String logContent, Throwable throwable) {
        logger.error(tag, logContent, throwable);
    }

    public static void logWarning(@NonNull String tag, String logContent) {
        logger.info(tag, logContent);
    }

    public static void setLoggerEnabled(boolean enabled) {
        logger.setEnabled(enabled);
    }

    public static void logError(@NonNull String tag, String logContent) {
        logger.warn(tag, logContent);
    }

    public static void logErrorWithThrowable(@NonNull String tag, String logContent, Throwable throwable) {
        logger.warn(tag, logContent, throwable);
    }
}
