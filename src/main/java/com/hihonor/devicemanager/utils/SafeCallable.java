/*
 * Wraps a Callable so that it runs under a given thread name. Exceptions thrown by the wrapped
 * callable are logged with their stack trace instead of propagated, and call then returns null.
 */
package com.hihonor.devicemanager.utils;

import androidx.annotation.Nullable;

import java.util.concurrent.Callable;

/**
 * 安全Callable用法, 查找Crash场景, 主要用于线程异常捕获
 */
@SuppressWarnings("PMD.UnusedPrivateField")
public class SafeCallable<V> implements Callable<V> {
    private static final String TAG = "SafeRunnable";

    private final String name;
    private final boolean shouldMonitor;
    private final Callable<V> callable;

    /**
     * SafeCallable 构造函数
     *
     * @param name     线程名字
     * @param callable Callable 对象
     */
    public SafeCallable(String name, Callable<V> callable) {
        this(name, false, callable);
    }

    /**
     * SafeCallable 构造函数
     *
     * @param name          线程名字
     * @param shouldMonitor 是否需要监控
     * @param callable      Callable 对象
     */
    public SafeCallable(String name, boolean shouldMonitor, Callable<V> callable) {
        this.name = name;
        this.shouldMonitor = shouldMonitor;

        this.callable = callable;
    }

    @Override
    @Nullable
    public V call() throws Exception {
        if (callable == null) {
            return null;
        }

        V data = null;
        if (name != null) {
            // The name is not restored afterwards, so a pooled thread keeps it for the tasks that
            // follow.
            Thread.currentThread().setName(name);
        }

        try {
            data = callable.call();
        } catch (Throwable throwable) {
            DMLog.printStackTrace(TAG, throwable);
        }

        // Null here means the callable was null, threw, or returned null. A Future wrapping this
        // call does not see the exception.
        return data;
    }
}
