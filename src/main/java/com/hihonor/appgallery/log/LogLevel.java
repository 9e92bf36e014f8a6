/*
 * Maps android.util.Log priority constants to the one-letter level names used in log lines.
 */
package com.hihonor.appgallery.log;

import android.util.Log;

/**
 * Names of the android.util.Log levels as written in log lines.
 */
public final class LogLevel {
    private LogLevel() {
    }

    public static String getName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                // Any other value is written as its number, so 9 becomes "9".
                return String.valueOf(level);
        }
    }
}
