/*
 * Wraps a bounded ThreadPoolExecutor that runs tasks on background threads and can rename the
 * worker thread for each task. Once both the threads and the queue are full, it logs the task and
 * drops it. A shared instance is created lazily through SingletonHolder.
 */
package com.hihonor.audioai;

import android.text.TextUtils;

import com.hihonor.audioai.utils.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class VaMultiThreadPool {
    public final static ThreadFactory threadFactory = runnable -> new Thread(runnable, "VaMultiThreadPool-" + System.nanoTime());
    public final ThreadPoolExecutor executor;
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public VaMultiThreadPool() {
        int cores = Runtime.getRuntime().availableProcessors();
        int corePoolSize = cores;
        // With 4 cores, the first 4 tasks start core threads, the next 160 queue, then up to 5
        // extra threads are added, so a 170th concurrent task is discarded.
        int maxPoolSize = cores * 2 + 1;
        final long keepAliveTime = 60L;
        final BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<>(160);
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue,
                threadFactory, new LoggingDiscardPolicy());
    }

    public void execute(String threadName, Runnable runnable) {
        if (executor == null || runnable == null) {
            Logger.error("MultiThreadPool", "para err");
            return;
        }
        try {
            // The counter goes up for every accepted call; only runWithThreadName lowers it, after
            // the task returns normally.
            pendingCount.incrementAndGet();

            if (TextUtils.isEmpty(threadName)) {
                executor.execute(runnable);
            } else {
                executor.execute(() -> runWithThreadName(threadName, runnable));
            }
        } catch (RejectedExecutionException rejectedException) {
            Logger.error("MultiThreadPool", "task was rejected:" + rejectedException);
        }
    }

    public void runWithThreadName(final String threadName, final Runnable runnable) {
        // The new name stays on the pooled thread after the task, until another named task renames
        // it.
        Thread.currentThread().setName(threadName);
        runnable.run();
        pendingCount.decrementAndGet();
    }

    public static final class LoggingDiscardPolicy extends ThreadPoolExecutor.DiscardPolicy {
        @Override
        public void rejectedExecution(final Runnable runnable, final ThreadPoolExecutor executor) {
            Logger.warn("MultiThreadPool", "rejectedExecution:" + runnable);
            super.rejectedExecution(runnable, executor);
        }
    }

    public static final class SingletonHolder {
        /**
         * Built on first access of this holder class; class initialization makes that happen once
         * across threads.
         */
        public static final VaMultiThreadPool INSTANCE = new VaMultiThreadPool();
    }
}
