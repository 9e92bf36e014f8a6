/*
 * Holds process-wide executors. One is a fixed pool of 2×CPU+1 threads fed by a shared unbounded
 * deque, whose size execute logs before each submission. The other is a one-thread executor whose
 * threads come from MyThreadFactory. A main-looper Handler lets work post back to the UI thread.
 * The constructor is public, so instances besides INSTANCE can be created, each building its own
 * pools.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static final String TAG = ThreadPoolManager.class.getSimpleName();

    /**
     * Runnables posted here run on the main (UI) thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 最大线程数量，根据cpu数量而定 对于IO密集型任务，最大线程数一般为2*CPU核心数+1；
     * 对于CPU密集型任务，线程数一般为CPU核心数+1
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 available processors, for example, cacheExecutor gets 17 core and 17 maximum threads.
     */
    public static final TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;

    public ThreadPoolExecutor cacheExecutor;
    public ThreadPoolExecutor singleExecutor;
    /**
     * The queue is unbounded and core size equals max size, so tasks beyond the running threads
     * wait here instead of being rejected or spawning extra threads.
     */
    public final LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();

    /**
     * Created eagerly when the class initialises; getInstance always returns this same object.
     */
    public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public ThreadPoolManager() {
        // 核心线程数与最大线程数均为 2*CPU核心数+1，空闲线程存活 1000 毫秒
        cacheExecutor = new ThreadPoolExecutor((CPU_COUNT * 2) + 1,
            (CPU_COUNT * 2) + 1, 1000L,
            TIME_UNIT, workQueue);

        // 线程池的核心线程数和最大线程数量的大小都为1
        singleExecutor = new ThreadPoolExecutor(1, 1,
            1000L, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<>(), new MyThreadFactory());
    }


    /**
     * 线程池执行缓存任务
     */
    public void execute(Runnable task) {
        // The queue size is read before submission and is used only for logging.
        LogUtil.info(TAG, "execute: cache block queue size:" + workQueue.size());
        cacheExecutor.execute(task);
    }


    public static class MyThreadFactory implements ThreadFactory {
        /**
         * Static and shared by every factory, so each new factory gets a distinct prefix: the
         * first gets HN1-thread-, the second HN2-thread-.
         */
        public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public MyThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Threads go into the security manager's group when one is installed, otherwise into
            // the group of the thread constructing the factory.
            group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
            namePrefix = "HN" +
                POOL_NUMBER.getAndIncrement() +
                "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 requests the platform default; the first thread from the first
            // factory is named HN1-thread-1.
            Thread t = new Thread(group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0);
            // New threads inherit daemon status and priority from their creator, so both are reset
            // here to non-daemon and lowest priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.MIN_PRIORITY) {
                t.setPriority(Thread.MIN_PRIORITY);
            }
            return t;
        }
    }
}
