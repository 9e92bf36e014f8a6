/*
 * Runs NStackX tasks on a shared pool of four threads, either at once or after a delay in
 * milliseconds. Both public methods reject null tasks and go through schedule, which creates the
 * pool on first use and turns a rejected submission into a null future.
 */
package com.hihonor.hwddmp.servicebus.nstackxchannel;

import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 用于Nstackx任务调度的线程池, 支持立即执行和延时执行
 */
public class NstackxHandler {
    private static final String TAG = "NstackxHandler";

    /**
     * Core thread count of the scheduled pool.
     */
    private static final int THREAD_POOL_SIZE = 4;

    private static ScheduledThreadPoolExecutor threadPool;

    /**
     * 执行runnable.
     *
     * @param r 可执行对象.
     * @return 0表示成功, -1表示失败.
     */
    public static int postRunnable(Runnable r) {
        // Returns -1 for a null task or failed scheduling, and 0 once the task is queued with no
        // delay.
        if (r == null) {
            LogUtil.e(TAG, "postRunnable: invalid para, " + r);
            return -1;
        }
        Future<?> future = schedule(r, 0);
        if (future == null) {
            LogUtil.e(TAG, "postRunnable: schedule failed");
            return -1;
        }
        return 0;
    }

    /**
     * 延时执行runnable.
     *
     * @param r 可执行对象.
     * @param timeout 延时时间(毫秒).
     * @return 调度结果, 失败时为null.
     */
    public static Future<?> postTimeoutRunnable(Runnable r, long timeout) {
        if (r == null) {
            LogUtil.e(TAG, "postTimeoutRunnable: invalid para, " + r);
            return null;
        }
        // The returned future lets the caller cancel the delayed task; null means it was not
        // scheduled.
        Future<?> future = schedule(r, timeout);
        if (future == null) {
            LogUtil.e(TAG, "postTimeoutRunnable: schedule failed");
        }
        return future;
    }

    private static Future<?> schedule(Runnable r, long timeout) {
        Future<?> future = null;
        // The pool is built lazily on the first call, and every thread it creates is named
        // "NstackxHandler".
        if (threadPool == null) {
            threadPool = new ScheduledThreadPoolExecutor(THREAD_POOL_SIZE, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "NstackxHandler");
                }
            });
            LogUtil.i(TAG, "postTimeoutRunnable: create thread pool");
        }
        try {
            // A RejectedExecutionException, raised when the pool does not accept the task, is
            // caught and reported as a null future.
            future = threadPool.schedule(r, timeout,
                    TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            LogUtil.e(TAG, "schedule failed:" + e.getMessage());
            future = null;
        }
        return future;
    }
}
