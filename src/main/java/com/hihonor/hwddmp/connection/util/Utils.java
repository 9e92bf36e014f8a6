/*
 * Holds a process-wide log threshold and small byte helpers. Each log method forwards to LogUtil
 * only when the threshold is at or below that method's level.
 */
package com.hihonor.hwddmp.connection.util;

import com.hihonor.hwddmp.utils.LogUtil;

public class Utils {
    public static final int LOG_LEVEL_NONE = 0;
    public static final int LOG_LEVEL_VERBOSE = 1;
    public static final int LOG_LEVEL_DEBUG = 2;
    public static final int LOG_LEVEL_INFO = 3;
    public static final int LOG_LEVEL_WARN = 4;
    public static final int LOG_LEVEL_ERROR = 5;
    /**
     * With the default INFO, info, warn and error messages pass while debug and verbose are
     * dropped. NONE lets everything through, and any level above ERROR silences every method.
     */
    private static int currentLogLevel = LOG_LEVEL_INFO;

    public static String byteToHex(byte b) {
        // Masking gives 0..255, and a single digit gets a leading zero: -1 gives "ff" and 10 gives
        // "0a".
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        return hex;
    }

    public static byte intToByte(int param) {
        // Keeps the low 8 bits, so 200 becomes -56.
        return Integer.valueOf(param).byteValue();
    }

    public static void logd(String tag, String msg) {
        if (currentLogLevel > LOG_LEVEL_DEBUG) {
            return;
        }
        LogUtil.d(tag, msg);
    }

    public static void loge(String tag, String msg) {
        if (currentLogLevel > LOG_LEVEL_ERROR) {
            return;
        }
        LogUtil.e(tag, msg);
    }

    public static void logi(String tag, String msg) {
        if (currentLogLevel > LOG_LEVEL_INFO) {
            return;
        }
        LogUtil.i(tag, msg);
    }

    public static void logv(String tag, String msg) {
        if (currentLogLevel > LOG_LEVEL_VERBOSE) {
            return;
        }
        // Verbose messages are written through LogUtil's debug call.
        LogUtil.d(tag, msg);
    }

    public static void logw(String tag, String msg) {
        if (currentLogLevel > LOG_LEVEL_WARN) {
            return;
        }
        LogUtil.w(tag, msg);
    }

    public static void setLogLevel(int level) {
        currentLogLevel = level;
    }
}
