/*
 * Keeps one process-wide pair of executors, a general pool and a scheduled pool, built together
 * when getInstance first loads the nested holder class. Both name their threads through
 * DefaultThreadFactory and log uncaught exceptions. When a task is rejected, both drop the oldest
 * queued task and log the rejection. Core threads may time out, so idle pools give up their
 * threads.
 */
package com.hihonor.otatest.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHelper {
    private static final String TAG = ThreadPoolHelper.class.getSimpleName();
    public final ScheduledExecutorService scheduledPool;
    public final ExecutorService threadPool;

    private ThreadPoolHelper() {
        // 8 core threads; extra threads, up to 32, are started only once the 200-slot queue is
        // full. Idle threads end after 60 seconds.
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(8, 32,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(200),
                new DefaultThreadFactory("commonPool-t-"),
                new LauncherDiscardOldestPolicy());
        // Lets even the 8 core threads end after 60 idle seconds.
        poolExecutor.allowCoreThreadTimeOut(true);
        this.threadPool = poolExecutor;

        ScheduledThreadPoolExecutor scheduledExecutor = new ScheduledThreadPoolExecutor(4,
                new DefaultThreadFactory("schedulePool-t-"),
                new LauncherDiscardOldestPolicy());
        scheduledExecutor.allowCoreThreadTimeOut(true);
        this.scheduledPool = scheduledExecutor;
    }

    public static String getTag() {
        return TAG;
    }

    public static ThreadPoolHelper getInstance() {
        return ThreadPoolHelperHolder.getInstance();
    }

    public ExecutorService getThreadPool() {
        return this.threadPool;
    }

    /**
     * The JVM initializes INSTANCE only when this class is first used, which makes creation lazy
     * and thread-safe with no locking.
     */
    public static class ThreadPoolHelperHolder {
        public static final ThreadPoolHelper INSTANCE = new ThreadPoolHelper();

        public static ThreadPoolHelper getInstance() {
            return INSTANCE;
        }
    }

    public static class DefaultThreadFactory implements ThreadFactory {
        public final String namePrefix;
        public final AtomicInteger threadNumber;

        private DefaultThreadFactory(String namePrefix) {
            this.threadNumber = new AtomicInteger(1);
            this.namePrefix = namePrefix;
        }

        public static void onUncaughtException(Thread t, Throwable e) {
            LogUtil.error(ThreadPoolHelper.getTag(), "uncaughtException");
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Names run "commonPool-t-1", "commonPool-t-2" and so on per factory; the
            // AtomicInteger keeps the numbers unique across concurrent callers.
            Thread t = new Thread(r, this.namePrefix + this.threadNumber.getAndIncrement());
            t.setUncaughtExceptionHandler((thread, throwable) -> onUncaughtException(thread, throwable));
            return t;
        }
    }

    public static class LauncherDiscardOldestPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Unless the executor is shut down, the parent drops the queue's oldest task and
            // resubmits r; the log line follows in either case.
            super.rejectedExecution(r, executor);
            LogUtil.info(ThreadPoolHelper.getTag(), "LauncherDiscardOldestPolicy, rejectedExecution");
        }
    }
}
