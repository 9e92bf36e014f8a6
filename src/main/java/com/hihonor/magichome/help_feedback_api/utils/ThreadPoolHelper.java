/*
 * Supplies one shared general-purpose thread pool and one shared scheduled pool, both built in the
 * constructor and exposed as public final fields or through getters. getInstance returns the
 * single instance held by the nested holder, created when that holder class is first initialized.
 * Both pools use DefaultThreadFactory, so threads get numbered names and log uncaught exceptions.
 * Both also use LauncherDiscardOldestPolicy, so an overflowing submission drops the oldest queued
 * task instead of throwing.
 */
package com.hihonor.magichome.help_feedback_api.utils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHelper {
    /**
     * 默认日志tag
     */
    private static final String TAG = "ThreadPoolHelper";
    public final ExecutorService commonPool;
    public final ScheduledExecutorService scheduledPool;

    public ThreadPoolHelper() {
        // Extra threads beyond the 8 core threads start only once the 200-slot queue is full. With
        // 32 threads busy and 200 tasks queued, the 233rd pending task triggers the rejection
        // policy. Because core threads may time out, even the 8 core threads exit after 60 idle
        // seconds.
        commonPool =
                new ThreadPoolExecutor(8, 32, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(200),
                        new DefaultThreadFactory("hfa-cPool-t-"), new LauncherDiscardOldestPolicy());
        ((ThreadPoolExecutor) commonPool).allowCoreThreadTimeOut(true);
        // A scheduled executor keeps a fixed 4 core threads on an unbounded delay queue, so its
        // rejection policy is reached mostly when the pool is shut down.
        scheduledPool =
                new ScheduledThreadPoolExecutor(4, new DefaultThreadFactory("hfa-sPool-t-"),
                        new LauncherDiscardOldestPolicy());
        ((ScheduledThreadPoolExecutor)scheduledPool).allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolHelper getInstance() {
        return ThreadPoolHelperHolder.getInstance();
    }

    public ExecutorService getCommonPool() {
        return commonPool;
    }

    public ScheduledExecutorService getScheduledPool() {
        return scheduledPool;
    }

    /**
     * ThreadFactory that sets a meaningful thread name.
     */
    public static class DefaultThreadFactory implements ThreadFactory {

        /**
         * Starts at 1, so the first common-pool thread is named "hfa-cPool-t-1" and the next is
         * "hfa-cPool-t-2". The counter is per factory, so each pool numbers its threads
         * independently.
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public final String namePrefix;

        public DefaultThreadFactory(String prefix) {
            this.namePrefix = prefix;
        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
            // The handler logs only a fixed message; neither the thread nor the exception is
            // passed to the log.
            thread.setUncaughtExceptionHandler((t, ex) -> logUncaughtException());
            return thread;
        }

        /**
         * uncaughtException保护
         */
        private static void logUncaughtException() {
            LogUtil.e(TAG, "uncaughtException");
        }
    }

    /**
     * 线程池拒绝策略
     */
    public static class LauncherDiscardOldestPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // The parent class removes the head of the queue and resubmits r, unless the executor
            // is shut down, in which case r is dropped without notice.
            super.rejectedExecution(r, executor);
            LogUtil.i(TAG, "LauncherDiscardOldestPolicy, rejectedExecution");
        }
    }

    /**
     * Holder idiom: INSTANCE is built during class initialization, which the JVM runs once and
     * under its own lock.
     */
    public static class ThreadPoolHelperHolder {
        public static final ThreadPoolHelper INSTANCE = new ThreadPoolHelper();

        public static ThreadPoolHelper getInstance() {
            return ThreadPoolHelperHolder.INSTANCE;
        }
    }
}
