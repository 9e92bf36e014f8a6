/*
 * A static logging facade that prefixes each caller's sub-tag with a fixed tag. Every call is
 * checked against one level, logLevel, fixed when the class loads. logLevel is the greater of the
 * default level (looked up by code 1) and the minimum, VERBOSE. Code 1 resolves to DEBUG, and 1 is
 * not below 0, so logLevel is DEBUG. As a result, debug, info, warn and error write, and verbose
 * returns without logging.
 */
package com.hihonor.nearbyprint.util;

import android.util.Log;

/**
 * HonorLog
 */
public class HnLog {
    private static final String TAG = "[ProtocolShelf][HonorPrint]";

    /**
     * DefaultLevel
     */
    public static final HnLogLevel defaultLevel = HnLogLevel.getLevelByLevelCode(1);

    /**
     * MinLevel
     */
    public static final HnLogLevel minLevel = HnLogLevel.VERBOSE;

    /**
     * logLevel
     */
    public static final HnLogLevel logLevel = defaultLevel.getLevelCode() < minLevel.getLevelCode()
            ? minLevel
            : defaultLevel;

    /**
     * Always throws, so no instance can be made even through this public constructor.
     */
    public HnLog() throws InstantiationException {
        throw new InstantiationException("u can't instantiated me...");
    }

    /**
     * verbose
     *
     * @param subTag subTag
     * @param msg    msg
     */
    public static void verbose(String subTag, String msg) {
        // A message is dropped when the configured code is above this method's code; with DEBUG
        // (1) against VERBOSE (0), 1 > 0 returns early.
        if (logLevel.getLevelCode() > HnLogLevel.VERBOSE.getLevelCode()) {
            return;
        }
        Log.v(TAG + subTag, msg);
    }

    /**
     * debug
     *
     * @param subTag subTag
     * @param msg    msg
     */
    public static void debug(String subTag, String msg) {
        if (logLevel.getLevelCode() > HnLogLevel.DEBUG.getLevelCode()) {
            return;
        }
        Log.d(TAG + subTag, msg);
    }

    /**
     * info
     *
     * @param subTag subTag
     * @param msg    msg
     */
    public static void info(String subTag, String msg) {
        if (logLevel.getLevelCode() > HnLogLevel.INFO.getLevelCode()) {
            return;
        }
        Log.i(TAG + subTag, msg);
    }

    /**
     * warn
     *
     * @param subTag subTag
     * @param msg    msg
     */
    public static void warn(String subTag, String msg) {
        if (logLevel.getLevelCode() > HnLogLevel.WARN.getLevelCode()) {
            return;
        }
        Log.w(TAG + subTag, msg);
    }

    /**
     * error
     *
     * @param subTag subTag
     * @param msg    msg
     */
    public static void error(String subTag, String msg) {
        if (logLevel.getLevelCode() > HnLogLevel.ERROR.getLevelCode()) {
            return;
        }
        Log.e(TAG + subTag, msg);
    }

    /**
     * HnLogLevel
     */
    public enum HnLogLevel {
        /**
         * Verbose
         */
        VERBOSE(0),
        /**
         * Default for log
         */
        DEBUG(1),
        /**
         * Info
         */
        INFO(2),
        /**
         * Warning
         */
        WARN(3),
        /**
         * Error
         */
        ERROR(4);

        /**
         * Codes rise with severity from 0 to 4; the level checks above depend on that order.
         */
        private final int levelCode;

        HnLogLevel(int levelCode) {
            this.levelCode = levelCode;
        }

        public static HnLogLevel getLevelByLevelCode(int levelCode) {
            // Linear search over the constants; the first one whose code matches wins.
            for (HnLogLevel value : HnLogLevel.values()) {
                if (value.getLevelCode() == levelCode) {
                    return value;
                }
            }
            // Any code with no match, such as 7 or -1, falls back to INFO instead of failing.
            return INFO;
        }

        public int getLevelCode() {
            return levelCode;
        }


    }

}
