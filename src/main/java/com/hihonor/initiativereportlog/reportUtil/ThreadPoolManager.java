/*
 * Holds one shared instance with a main-thread Handler and two executors. One is a fixed-size pool
 * for general tasks submitted through execute. The other is a single-thread executor whose thread
 * comes from MyThreadFactory. The general pool's queue is kept in a field so execute can log its
 * backlog before each submission. Both queues are unbounded LinkedBlockingDeques, so running
 * executors queue new work rather than reject it.
 */
package com.hihonor.initiativereportlog.reportUtil;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    private static final String TAG = ThreadPoolManager.class.getSimpleName();
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;
    /**
     * Static initializers run in textual order, so INSTANCE is built after CPU_COUNT and TIME_UNIT
     * are set. Moving it above them would pass a null TimeUnit, which ThreadPoolExecutor rejects
     * with NullPointerException.
     */
    public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    public final Handler mainHandler;
    public final LinkedBlockingDeque<Runnable> taskQueue;
    public ThreadPoolExecutor cacheExecutor;
    public ThreadPoolExecutor singleExecutor;

    public ThreadPoolManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.taskQueue = new LinkedBlockingDeque<>();
        // Core and maximum size are both CPU_COUNT * 2 + 1, for example 9 threads on a 4-core
        // device. With equal sizes and an unbounded queue, the pool never grows past that count.
        // No factory is passed, so the default thread factory is used.
        this.cacheExecutor = new ThreadPoolExecutor(CPU_COUNT * 2 + 1,
                CPU_COUNT * 2 + 1, 1000,
                TIME_UNIT, this.taskQueue);
        // A single thread runs the tasks submitted here one at a time, in submission order.
        this.singleExecutor = new ThreadPoolExecutor(1, 1, 1000,
                TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(),
                new MyThreadFactory());
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable r) {
        LogUtil.info(TAG, "execute: cache block queue size:" + taskQueue.size());
        cacheExecutor.execute(r);
    }

    /**
     * Names threads "HN<pool>-thread-<n>". The static counter gives each factory instance a new
     * pool number, and n counts the threads made by that instance.
     */
    public static class MyThreadFactory implements ThreadFactory {
        public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;

        public MyThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = "HN" + POOL_NUMBER.getAndIncrement() + "-thread-";
        }

        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable runnable) {
            // A stack size of 0L requests no particular size. Daemon status and priority are then
            // forced to non-daemon and priority 1 (Thread.MIN_PRIORITY), whatever was inherited
            // from the creating thread.
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != 1) {
                thread.setPriority(1);
            }
            return thread;
        }
    }
}
