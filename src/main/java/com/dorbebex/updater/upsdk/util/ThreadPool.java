package com.dorbebex.updater.upsdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the update SDK: one pool for requests, one single thread for background checks.
 */
public final class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private ThreadPool() {
    }

    /** The request pool. */
    public static ExecutorService b() {
        return POOL;
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void executeBackground(Runnable task) {
        BACKGROUND.execute(task);
    }
}
