/*
 * Sends each message to two places. The Android log gets it under one shared tag, with the module
 * tag as a prefix, and LogWriter.writeLog gets the level, module tag and unprefixed text. A static
 * initializer reads a boolean field named HWModuleLog from android.util.Log by reflection and then
 * sets the info, debug and verbose flags. Only debug and info consult those flags; warn and both
 * error overloads always reach the Android log. LogWriter receives every call whatever the flags
 * hold.
 */
package com.hihonor.parentcontrol.parentaar.tools;

import android.util.Log;

import com.hihonor.parentcontrol.parentaar.utils.LogWriter;

import java.lang.reflect.Field;

public final class Logger2 {
    private static final String LOG_TAG = "HnParentControlParent";

    private static boolean infoEnabled;

    private static boolean debugEnabled;

    private static boolean verboseEnabled;

    static {
        // Stays false when the field is missing or unreadable; each failure is only logged as a
        // warning, so class initialization still completes.
        boolean hiLogEnabled = false;
        try {
            final Class<?> logClass = Log.class;
            final Field field = logClass.getField("HWModuleLog");
            hiLogEnabled = field.getBoolean(null);
        } catch (IllegalAccessException e) {
            Log.w(LOG_TAG, "Logger.init has occur IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Log.w(LOG_TAG, "Logger.init has occur IllegalArgumentException");
        } catch (NoSuchFieldException e) {
            Log.w(LOG_TAG, "Logger.init has occur NoSuchFieldException");
        } catch (RuntimeException e) {
            Log.w(LOG_TAG, "Logger.init has occur other Exception");
        }
        // Passing true as the forced flag makes all three level flags true, whatever the reflected
        // field or Log.isLoggable report.
        updateLevels(true, hiLogEnabled);
    }

    private static void updateLevels(boolean forcedLogEnabled, boolean hiLogEnabled) {
        // A level is on when forced, or when the field was true and the system allows that level
        // for LOG_TAG; && binds tighter than ||.
        infoEnabled = forcedLogEnabled || hiLogEnabled && Log.isLoggable(LOG_TAG, Log.INFO);
        debugEnabled = forcedLogEnabled || hiLogEnabled && Log.isLoggable(LOG_TAG, Log.DEBUG);
        verboseEnabled = forcedLogEnabled || hiLogEnabled && Log.isLoggable(LOG_TAG, Log.VERBOSE);
    }

    /**
     * For example a module tag of "Sync" yields "Sync - ", which is placed before the message
     * text.
     */
    private static String withTag(String moduleTag) {
        return moduleTag + " - ";
    }

    public static void warn(String tag, String msg) {
        Log.w(LOG_TAG, withTag(tag) + msg);
        LogWriter.writeLog(Log.WARN, tag, msg);
    }

    public static void error(String tag, String message, Exception e) {
        Log.e(LOG_TAG, withTag(tag) + message, e);
        LogWriter.writeLog(Log.ERROR, tag, message);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(LOG_TAG, withTag(tag) + msg);
        }
        LogWriter.writeLog(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        if (infoEnabled) {
            Log.i(LOG_TAG, withTag(tag) + msg);
        }
        LogWriter.writeLog(Log.INFO, tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(LOG_TAG, withTag(tag) + msg);
        LogWriter.writeLog(Log.ERROR, tag, msg);
    }
}
