/*
 * Creates thread pools for background work, all built on one shared factory that makes daemon
 * threads numbered from a single counter. getExecutor lazily builds one unbounded cached pool
 * shared by all its callers. newThreadPool and newSingleThreadPool instead create a fresh bounded
 * pool on each call through createThreadPool, which checks its arguments and returns null rather
 * than throwing on bad ones.
 */
package com.hihonor.magichome.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executor Service Tools
 *
 */
public class ExecutorServiceUtil {
    private static final String TAG = "ExecutorServiceUtil";

    /**
     * Shared by every pool made here, so thread numbers keep counting up across pools instead of
     * restarting at 1.
     */
    public static final ThreadFactory threadFactory = new NamedThreadFactory();

    /**
     * Shared pool for short background jobs, created on first use.
     */
    public static volatile ExecutorService sharedExecutor;

    /**
     * get the shared executor
     *
     * @return ExecutorService
     */
    public static ExecutorService getExecutor() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built pool, and the second check inside the lock stops two racing threads from
        // each creating one.
        if (sharedExecutor == null) {
            synchronized (ExecutorServiceUtil.class) {
                if (sharedExecutor == null) {
                    sharedExecutor = Executors.newCachedThreadPool(threadFactory);
                }
            }
        }
        return sharedExecutor;
    }

    /**
     * new Thread Pool
     *
     * @param corePoolSize    corePoolSize
     * @param maximumPoolSize maximumPoolSize
     * @return ExecutorService
     */
    public static ExecutorService newThreadPool(int corePoolSize, int maximumPoolSize) {
        // The keep-alive is in milliseconds and the queue holds one task, so with core 2 and max 4
        // the pool runs tasks one and two, queues the third, adds threads for the fourth and
        // fifth, and rejects the sixth through the executor's default handler, which throws
        // RejectedExecutionException.
        long keepAliveTime = 1L;
        int queueCapacity = 1;
        boolean allowCoreThreadTimeOut = false;
        return createThreadPool(corePoolSize, maximumPoolSize, keepAliveTime, queueCapacity,
            allowCoreThreadTimeOut);
    }

    /**
     * new Single Thread Pool
     *
     * @return ExecutorService
     */
    public static ExecutorService newSingleThreadPool() {
        int corePoolSize = 1;
        int maximumPoolSize = 1;
        long keepAliveTime = 1L;
        int queueCapacity = 1;
        // The single thread may exit after 1 ms idle and is recreated for the next task; one
        // running plus one queued task is the limit, so a third concurrent submission is rejected.
        boolean allowCoreThreadTimeOut = true;
        return createThreadPool(corePoolSize, maximumPoolSize, keepAliveTime, queueCapacity,
            allowCoreThreadTimeOut);
    }

    /**
     * create Thread Pool
     *
     * @param corePoolSize           corePoolSize
     * @param maximumPoolSize        maximumPoolSize
     * @param keepAliveTime          keepAliveTime
     * @param queueCapacity          queueCapacity
     * @param allowCoreThreadTimeOut allowCoreThreadTimeOut
     * @return ExecutorService
     */
    public static ExecutorService createThreadPool(int corePoolSize, int maximumPoolSize,
        long keepAliveTime, int queueCapacity, boolean allowCoreThreadTimeOut) {
        // Bad arguments give null instead of an exception, so callers must check the result.
        if ((corePoolSize < 0) || (maximumPoolSize <= 0) || (maximumPoolSize < corePoolSize) || (
            keepAliveTime < 0) || (queueCapacity < 1)) {
            LogUtil.logDebug(TAG, "illegal arguments");
            return null;
        } else {
            ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(queueCapacity);
            // keepAliveTime must be above 0 when allowCoreThreadTimeOut is true, because
            // ThreadPoolExecutor throws IllegalArgumentException for that combination.
            ExecutorService service = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAliveTime, TimeUnit.MILLISECONDS, queue, threadFactory);
            ((ThreadPoolExecutor) service).allowCoreThreadTimeOut(allowCoreThreadTimeOut);
            return service;
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public final ThreadFactory defaultFactory;

        public final AtomicInteger threadNumber;

        public NamedThreadFactory() {
            this.defaultFactory = Executors.defaultThreadFactory();
            this.threadNumber = new AtomicInteger(1);
        }

        @Override
        public final Thread newThread(Runnable r) {
            Thread thread = defaultFactory.newThread(r);
            // Daemon threads do not keep the VM alive, so work still queued or running may be
            // dropped when it exits.
            if (!thread.isDaemon()) {
                thread.setDaemon(true);
            }
            thread.setName("lu-plugin-thread-" + threadNumber.getAndIncrement());
            return thread;
        }
    }
}
