/*
 * Supplies two process-wide executors: a bounded general pool and a scheduled pool, both built
 * once through a lazily loaded holder class. Each pool uses a naming thread factory and a
 * rejection policy that drops the oldest queued task and logs.
 */
package com.hihonor.magichome.betaclub.utils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Title: ThreadPoolHelper
 * <p>
 * Description: 线程池通用工具类
 * <p>
 */

public class ThreadPoolHelper {
    public static final String TAG = ThreadPoolHelper.class.getSimpleName();

    public final ExecutorService commonPool;
    public final ScheduledExecutorService schedulePool;

    public static class ThreadPoolHelperHolder {
        /**
         * The JVM initialises this holder only on first use, so the helper is built once, lazily,
         * without explicit locking.
         */
        public static final ThreadPoolHelper instance = new ThreadPoolHelper();

        public static ThreadPoolHelper getInstance() {
            return instance;
        }
    }

    private ThreadPoolHelper() {
        final int corePoolSize = 8;
        final int maxPoolSize = 32;
        final long keepAliveTime = 60;
        // Up to 8 threads run while up to 200 tasks wait. Threads 9 to 32 start only once the
        // queue is full. A task that arrives with 32 busy threads and 200 queued tasks triggers
        // the discard policy.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
            keepAliveTime, TimeUnit.SECONDS, new LinkedBlockingQueue<>(200),
            new DefaultThreadFactory("commonPool-t-"), new LauncherDiscardOldestPolicy());
        // Idle threads, core ones included, exit after 60 seconds, so an idle pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        commonPool = executor;

        final int schedulePoolSize = 4;
        // Its delay queue has no bound, so the rejection policy runs here only after shutdown.
        ScheduledThreadPoolExecutor scExecutor = new ScheduledThreadPoolExecutor(schedulePoolSize,
            new DefaultThreadFactory("schedulePool-t-"), new LauncherDiscardOldestPolicy());
        scExecutor.allowCoreThreadTimeOut(true);
        this.schedulePool = scExecutor;
    }

    public static ThreadPoolHelper getInstance() {
        return ThreadPoolHelperHolder.getInstance();
    }

    public ExecutorService getCommonPool() {
        return commonPool;
    }

    public ScheduledExecutorService getSchedulePool() {
        return schedulePool;
    }

    public static class LauncherDiscardOldestPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // The parent drops the head of the queue and retries the new task; after shutdown the
            // new task is simply dropped. The log line is written in both cases.
            super.rejectedExecution(r, e);
            LogUtil.info(TAG, "LauncherDiscardOldestPolicy, rejectedExecution");
        }
    }

    public static class DefaultThreadFactory implements ThreadFactory {
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        private DefaultThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Each factory keeps its own counter, so thread names run "commonPool-t-1",
            // "commonPool-t-2" and so on.
            Thread thread = new Thread(r, namePrefix + threadNumber.getAndIncrement());
            thread.setUncaughtExceptionHandler((t, e) -> LogUtil.error(TAG, "uncaughtException"));
            return thread;
        }
    }
}
