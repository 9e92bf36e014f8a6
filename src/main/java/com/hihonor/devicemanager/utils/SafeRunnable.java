package com.hihonor.devicemanager.utils;

/**
 * 安全Runnable用法, 查找Crash场景, 主要用于线程异常捕获
 */
public final class SafeRunnable implements Runnable {
    private static final String TAG = "SafeRunnable";

    private final String name;
    private final boolean shouldMonitor;

    private final Runnable runnable;

    /**
     * SafeRunnable 构造函数
     *
     * @param name     线程名字
     * @param runnable Runnable对象
     */
    public SafeRunnable(String name, Runnable runnable) {
        this(name, false, runnable);
    }

    /**
     * SafeRunnable 构造函数
     *
     * @param name          线程名字
     * @param shouldMonitor 是否需要监控
     * @param runnable      Runnable对象
     */
    public SafeRunnable(String name, boolean shouldMonitor, Runnable runnable) {
        this.name = name;
        this.shouldMonitor = shouldMonitor;

        this.runnable = runnable;
    }

    @Override
    public void run() {
        // A null runnable does nothing and leaves the thread name unchanged.
        if (runnable == null) {
            return;
        }

        if (name != null) {
            // The name stays on the thread after run returns.
            Thread.currentThread().setName(name);
        }

        try {
            // Any throwable, including errors, is logged and swallowed, so the thread keeps
            // running and callers see no failure.
            runnable.run();
        } catch (Throwable throwable) {
            DMLog.printStackTrace(TAG, throwable);
        }
    }
}
