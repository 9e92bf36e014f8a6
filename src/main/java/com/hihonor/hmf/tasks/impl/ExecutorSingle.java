/*
 * Supplies two kinds of executor: one that runs work on the Android main thread, and a factory for
 * new background thread pools sized from the processor count. The main-thread executor is created
 * once, on the single INSTANCE, and is reached through getMainThreadExecutor.
 */
package com.hihonor.hmf.tasks.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorSingle {

    public static final ExecutorSingle INSTANCE = new ExecutorSingle();

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * With 4 processors this gives 5 core threads, and the maximum on the next constant is 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    public final Executor mainThreadExecutor = new ExecutorTool();

    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainThreadExecutor;
    }

    public static ExecutorService createThreadPool() {
        // The work queue has no bound, and ThreadPoolExecutor only starts threads beyond the core
        // size when its queue is full.
        ThreadPoolExecutor pool =
                new ThreadPoolExecutor(CORE_POOL_SIZE,
                        MAX_POOL_SIZE,
                        1L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());
        // Core threads also stop after one idle second, so a pool with no work holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static class ExecutorTool implements Executor {
        private ExecutorTool() {
        }

        @Override
        public final void execute(Runnable command) {
            // A new Handler on the main looper is built for each call and the command is posted to
            // it, so the command runs later on the main thread, even when execute is called from
            // that thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
