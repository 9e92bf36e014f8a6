/*
 * Runs network request tasks on one shared six-thread pool. getInstance creates the executor under
 * a lock on the singleton and rebuilds it after release shut it down.
 */
package com.hihonor.crowdtestsdk.net;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求线程池管理类
 */
public final class ActionThreadPoolManager {

    public static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;
    public static int corePoolSize = 6;
    public static int maxPoolSize = 6;
    public static int keepAliveTime = 3600;
    public static int queueCapacity = 100;
    public static ActionThreadPoolManager manager = new ActionThreadPoolManager();
    public volatile ThreadPoolExecutor mThreadPool;
    public RejectedExecutionHandler mRejectedExecutionHandler;
    public BlockingQueue<Runnable> mWorkQueue;

    public ActionThreadPoolManager() {
        mThreadPool = null;
        // Once all six threads are busy and 100 tasks are queued, the oldest queued task is
        // dropped to admit the new one.
        mRejectedExecutionHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
        // Every rebuilt pool reuses this queue, sized once here.
        mWorkQueue = new ArrayBlockingQueue<>(queueCapacity);
    }

    public static ActionThreadPoolManager getInstance() {
        synchronized (manager) {
            if (manager.mThreadPool == null || manager.mThreadPool.isShutdown()) {
                manager.mThreadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                        TIME_UNIT, manager.mWorkQueue, manager.mRejectedExecutionHandler);
            }
            return manager;
        }
    }

    public void execute(Runnable runnable) {
        // After release, this task is silently discarded until getInstance rebuilds the pool.
        mThreadPool.execute(runnable);
    }

    public void release() {
        if (mThreadPool != null && !mThreadPool.isShutdown()) {
            // Running and queued tasks still finish.
            mThreadPool.shutdown();
        }
    }
}
