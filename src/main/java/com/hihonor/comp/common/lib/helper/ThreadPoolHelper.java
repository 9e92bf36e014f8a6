/*
 * Lazily builds one process-wide ThreadPoolExecutor, sized from the processor count, and lets
 * callers queue or dequeue runnables on it. Null tasks are ignored, and rejected submissions are
 * logged instead of thrown.
 */
package com.hihonor.comp.common.lib.helper;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The class of thread pool
 */
public class ThreadPoolHelper {
    private static final String TAG = ThreadPoolHelper.class.getSimpleName();

    private static final int NUMBER_PROCESSOR_CORES_PLUS = 1;

    private static final int CORE_POOL_SIZE_CARDINAL = 8;

    private static final int MAXIMUM_POOL_SIZE_CARDINAL = 20;

    private static final int NUMBER_PROCESSOR_CORES = 2;
    private static final long KEEP_ALIVE_TIME = 3600L;

    private static final Object OBJECT_LOCK = new Object();
    private static ThreadPoolHelper sInstance;
    private int mCorePoolSize;
    private int mMaximumPoolSize;
    private ThreadPoolExecutor mExecutor;

    private ThreadPoolHelper() {
        // Core size is twice the processor count plus one; with 4 processors that gives 9.
        mCorePoolSize = NUMBER_PROCESSOR_CORES * Runtime.getRuntime().availableProcessors() + NUMBER_PROCESSOR_CORES_PLUS;
        // Small devices are raised to a floor of 8; with 2 processors, 5 becomes 8.
        mCorePoolSize = (mCorePoolSize < CORE_POOL_SIZE_CARDINAL) ? CORE_POOL_SIZE_CARDINAL : mCorePoolSize;
        // Maximum stays at 20 unless the core size is 20 or more; with 12 processors, core and
        // maximum are both 25.
        mMaximumPoolSize = (mCorePoolSize < MAXIMUM_POOL_SIZE_CARDINAL) ? MAXIMUM_POOL_SIZE_CARDINAL : mCorePoolSize;
        // Idle threads above core size end after 3600 seconds. AbortPolicy throws
        // RejectedExecutionException, which execute catches.
        mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
    }

    public static ThreadPoolHelper getInstance() {
        // The lock makes racing first callers share one instance.
        synchronized (OBJECT_LOCK) {
            if (sInstance == null) {
                sInstance = new ThreadPoolHelper();
            }
            return sInstance;
        }
    }

    /**
     * Executes the given task
     *
     * @param task runnable
     */
    public void execute(Runnable task) {
        if (task == null) {
            return;
        }
        try {
            mExecutor.execute(task);
        } catch (RejectedExecutionException e) {
            LogUtil.error(TAG, "RejectedExecutionException");
        }
    }

    /**
     * Removes this task from the executor's internal queue.
     *
     * @param task the task
     */
    public void remove(Runnable task) {
        if (task == null) {
            return;
        }
        try {
            // Only tasks still waiting in the queue can be removed. A task that is already running
            // is not stopped.
            mExecutor.remove(task);
        } catch (RejectedExecutionException e) {
            LogUtil.error(TAG, "RejectedExecutionException");
        }
    }
}
