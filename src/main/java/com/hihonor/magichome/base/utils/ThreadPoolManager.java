/*
 * Holds one process-wide pair of executors plus a main-thread Handler. A fixed pool sized from the
 * processor count takes general work through execute. A one-thread pool runs tasks one at a time
 * in submission order. Both pools queue into unbounded deques and get named, non-daemon,
 * normal-priority threads from MyThreadFactory.
 */
package com.hihonor.magichome.base.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ThreadPoolManager {
    private static final String TAG = ThreadPoolManager.class.getSimpleName();
    /**
     * 处理器核数
     */
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
    /**
     * 时间单位
     */
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.MILLISECONDS;
    /**
     * ThreadPoolExecutor
     */
    public ThreadPoolExecutor defaultExecutor;
    public ThreadPoolExecutor singleExecutor;
    public final Handler mainHandler;
    public ThreadPoolManager() {
        // Core and maximum sizes are equal, e.g. 8 processors give 17 threads; with an unbounded
        // queue extra tasks wait instead of adding threads, and since core-thread timeout is off
        // the 60-second keep-alive never retires them.
        defaultExecutor = new ThreadPoolExecutor(processorCount * 2 + 1, processorCount * 2 + 1,
                1000L * 60, KEEP_ALIVE_UNIT, new LinkedBlockingDeque<>(),
                new MyThreadFactory("lw-def-p-"));
        singleExecutor = new ThreadPoolExecutor(1, 1, 1000 * 60, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(), new MyThreadFactory("lw-single-p-"));
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must stay after processorCount: the constructor reads it during static initialization, and a
     * field declared later would still be 0, giving a one-thread default pool.
     */
    public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    /**
     * 获取单例的线程池对象
     *
     * @return 线程池对象
     */
    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        defaultExecutor.execute(runnable);
    }
    /**
     * 线程工厂
     */
    public static class MyThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public MyThreadFactory(String poolName) {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolNumber is shared by all factories, so the default pool built first gets prefix
            // lw-def-p-1-t- and the single pool lw-single-p-2-t-.
            namePrefix = poolName + poolNumber.getAndIncrement() + "-t-";
        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            // Daemon flag and priority are reset because a new thread inherits them from the
            // thread that creates it.
            Thread t = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
