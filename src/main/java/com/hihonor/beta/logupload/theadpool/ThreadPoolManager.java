/*
 * Holds one shared manager whose executor runs submitted tasks one at a time on a single thread,
 * queues up to 100 waiting tasks and, when the queue is full, discards the oldest waiting task to
 * admit the new one. getInstance must be called before execute, because the executor field starts
 * null; after release, the next getInstance builds a fresh executor on the same queue and handler.
 */
package com.hihonor.beta.logupload.theadpool;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Title:ThreadPoolManager
 * <p/>
 * Description:线程池管理类
 */
public final class ThreadPoolManager {

    public static int corePoolSize = 1;
    public static int maxPoolSize = 1;
    public static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;
    public static int keepAliveTime = 3600;
    public static int queueCapacity = 100;

    /**
     * Declared after queueCapacity so the constructor sees 100; placed earlier it would see 0 and
     * ArrayBlockingQueue would throw IllegalArgumentException.
     */
    public static ThreadPoolManager manager = new ThreadPoolManager();

    public volatile ThreadPoolExecutor mThreadPool = null;

    public RejectedExecutionHandler mRejectedExecutionHandler;

    public BlockingQueue<Runnable> mWorkQueue;

    /**
     * 构造函数
     */
    public ThreadPoolManager() {
        mRejectedExecutionHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
        mWorkQueue = new ArrayBlockingQueue<Runnable>(queueCapacity);
    }

    /**
     * 获取实例
     * 
     * @return ThreadPoolManager
     */
    public static ThreadPoolManager getInstance() {
        synchronized (manager) {
            if (manager.mThreadPool == null || manager.mThreadPool.isShutdown()) {
                manager.mThreadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                        TIME_UNIT, manager.mWorkQueue, manager.mRejectedExecutionHandler);
            }
            return manager;
        }
    }

    /**
     * 提交任务到线程池
     * 
     * @param runnable runnable对象
     */
    public void execute(Runnable runnable) {
        // On a shut-down executor DiscardOldestPolicy drops the task silently rather than
        // throwing.
        mThreadPool.execute(runnable);
    }

    /**
     * 释放线程池
     */
    public void release() {
        if (null != mThreadPool && !mThreadPool.isShutdown()) {
            mThreadPool.shutdown();
        }
    }
}
