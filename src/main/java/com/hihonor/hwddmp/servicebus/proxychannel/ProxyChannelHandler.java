/*
 * Runs channel work on one lazily created pool of four scheduler threads, all named after TAG.
 * postRunnable runs a task as soon as a thread is free and returns 0 or -1. postTimeoutRunnable
 * delays a task by the given milliseconds and returns its Future for cancelling. Both report
 * failure, as -1 or null, for a null task or a rejected schedule.
 */
package com.hihonor.hwddmp.servicebus.proxychannel;

import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ProxyChannelHandler {
    private static final String TAG = "ProxyChannelHandler";

    /**
     * Core size of the ScheduledThreadPoolExecutor, which keeps that many threads for both
     * immediate and delayed tasks.
     */
    private static final int THREAD_POOL_SIZE = 4;

    private static ScheduledThreadPoolExecutor threadPool;

    public static int postRunnable(Runnable runnable) {
        if (runnable == null) {
            LogUtil.e(TAG, "postRunnable: invalid para, " + runnable);
            return -1;
        }

        Future<?> future = schedule(runnable, 0);
        if (future == null) {
            LogUtil.e(TAG, "postRunnable: schedule failed");
            return -1;
        }

        return 0;
    }

    public static Future<?> postTimeoutRunnable(Runnable runnable, long delay) {
        if (runnable == null) {
            LogUtil.e(TAG, "postTimeoutRunnable: invalid para, " + runnable);
            return null;
        }

        Future<?> future = schedule(runnable, delay);
        if (future == null) {
            LogUtil.e(TAG, "postTimeoutRunnable: schedule failed");
        }

        return future;
    }

    /**
     * Creates the pool on first use; a rejected schedule is logged and becomes a null future
     * instead of an exception.
     */
    private static Future<?> schedule(final Runnable runnable, long delay) {
        ScheduledFuture<?> future = null;
        if (threadPool == null) {
            threadPool = new ScheduledThreadPoolExecutor(THREAD_POOL_SIZE, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, TAG);
                }
            });
            LogUtil.i(TAG, "postTimeoutRunnable: create thread pool");
        }

        try {
            future = threadPool.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException ex) {
            LogUtil.e(TAG, "schedule failed:" + ex.getMessage());
        }
        return future;
    }
}
