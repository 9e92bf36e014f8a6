/*
 * Lazily builds one shared pool of four daemon threads named crowdtest-pool and runs submitted
 * tasks on it. Tasks queue without limit, and every thread, core ones included, ends after 30
 * seconds idle.
 */
package com.hihonor.crowdtestsdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background pool for the network and database tasks of the crowdtest pages.
 */
public final class ThreadPoolManager {
    private static final int POOL_SIZE = 4;

    private static volatile ThreadPoolManager instance;

    private final ExecutorService executor;

    private ThreadPoolManager() {
        // Core and maximum sizes are equal, and the queue has no bound, so a fifth task running at
        // the same time waits in the queue instead of getting a new thread.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), runnable -> {
                    Thread thread = new Thread(runnable, "crowdtest-pool");
                    thread.setDaemon(true);
                    return thread;
                });
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static ThreadPoolManager getInstance() {
        // Double-checked locking: the volatile field makes sure other threads see only a fully
        // built instance.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void addExecuteTask(Runnable task) {
        // Null tasks are dropped here, because execute would throw on null.
        if (task != null) {
            executor.execute(task);
        }
    }
}
