package com.hihonor.magichome.yoyo.util;

import com.hihonor.magichome.utils.LogUtil;

import java.util.Locale;

/**
 * Log of the earphone voice-assistant module, written to the app's log under a module prefix.
 */
public final class YoyoOuterLogUtil {
    private static final String PREFIX = "YoyoOuter_";

    private YoyoOuterLogUtil() {
    }

    public static void debug(String tag, String msg) {
        LogUtil.debug(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil.info(PREFIX + tag, msg);
    }

    /**
     * Formats msg with String.format before logging it.
     */
    public static void infoFormat(String tag, String format, Object... args) {
        LogUtil.info(PREFIX + tag, String.format(Locale.ROOT, format, args));
    }

    public static void warn(String tag, String msg) {
        LogUtil.logWarn(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.logError(PREFIX + tag, msg);
    }
}
