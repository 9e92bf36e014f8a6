/*
 * Per-module logger that tags each line with the module tag and passes it to a replaceable
 * DevLogger sink. Every debug, info, warn and error overload funnels into log with its Android
 * priority, and the two-argument forms pass a null throwable. Output stays off until
 * setEnabled(true) is called.
 */
package com.hihonor.hm.common.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 模块日志：com.hihonor.hm.common
 */
@SuppressWarnings("UnusedReturnValue")
public class ModuleLogger {

    public final String tag;
    /**
     * Volatile so a sink swapped on one thread is seen by logging threads; setting it to null
     * silences all output.
     */
    public volatile DevLogger devLogger = DevLogger.DEFAULT;
    /**
     * Starts false, so a new logger drops every line until enabled.
     */
    public volatile boolean enabled = false;

    /**
     * construct
     *
     * @param tag module tag
     */
    public ModuleLogger(String tag) {
        this.tag = tag;
    }

    /**
     * debug日志
     */
    public void debug(@NonNull String className, @NonNull String msg) {
        debug(className, msg, null);
    }

    /**
     * debug日志
     */
    public void debug(@NonNull String className, @NonNull String msg, Throwable th) {
        log(Log.DEBUG, className, msg, th);
    }

    /**
     * 异常日志
     */
    public void error(@NonNull String className, @NonNull String msg) {
        error(className, msg, null);
    }

    /**
     * 异常日志
     */
    public void error(@NonNull String className, @NonNull String msg, @Nullable Throwable e) {
        log(Log.ERROR, className, msg, e);
    }

    /**
     * 详情日志
     */
    public void info(@NonNull String className, @NonNull String msg) {
        info(className, msg, null);
    }

    /**
     * 详情日志
     */
    public void info(@NonNull String className, @NonNull String msg, Throwable th) {
        log(Log.INFO, className, msg, th);
    }

    public final void log(int priority, @NonNull String className, @NonNull String msg, @Nullable Throwable e) {
        // Reads both volatile fields without locking, so a line racing a setter may use either the
        // old or the new value.
        if (!enabled || devLogger == null) {
            return;
        }
        devLogger.println(priority, tag, className, msg, e);
    }

    public synchronized void setDevLogger(DevLogger devLogger) {
        this.devLogger = devLogger;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 告警日志
     */
    public void warn(@NonNull String className, @NonNull String msg) {
        warn(className, msg, null);
    }

    /**
     * 告警日志
     */
    public void warn(@NonNull String className, @NonNull String msg, @Nullable Throwable e) {
        log(Log.WARN, className, msg, e);
    }
}
