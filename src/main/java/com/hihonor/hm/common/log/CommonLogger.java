/*
 * Static front for the shared "Common" module logger: debug and warn pass straight through, so
 * nothing prints until that logger is enabled.
 */
package com.hihonor.hm.common.log;

import androidx.annotation.NonNull;

/**
 * 模块日志：com.hihonor.hm.common
 */
@SuppressWarnings("UnusedReturnValue")
public final class CommonLogger {

    public static final ModuleLogger logger = new ModuleLogger("Common");


    /**
     * debug日志
     */
    public static void debug(@NonNull String className, String msg) {
        logger.debug(className, msg);
    }

    /**
     * 告警日志
     */
    public static void warn(@NonNull String className, String msg) {
        logger.warn(className, msg);
    }

}
