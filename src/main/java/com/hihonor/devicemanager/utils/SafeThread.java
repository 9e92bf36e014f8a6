package com.hihonor.devicemanager.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * thread safe class
 * use Executors.newSingleThreadExecutor()
 *
 */
public class SafeThread {
    private final SafeRunnable runnable;

    /**
     * SafeThread 构造函数
     *
     * @param name     线程名字
     * @param runnable Runnable对象
     */
    public SafeThread(String name, Runnable runnable) {
        this.runnable = new SafeRunnable(name, runnable);
    }

    /**
     * 启动线程
     *
     * @return 返回Future对象
     */
    public Future start() {
        // Every call creates a new single-thread executor, so starting twice runs the task twice,
        // possibly at the same time. Because SafeRunnable swallows throwables, Future.get returns
        // null on completion and never reports a task failure.
        return Executors.newSingleThreadExecutor().submit(runnable);
    }
}
