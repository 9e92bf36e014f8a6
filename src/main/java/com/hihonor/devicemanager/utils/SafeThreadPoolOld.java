/*
 * Shares one static cached thread pool across the process. The first start creates it, and it
 * shuts down when the last matching shutdown brings REF_COUNT back to zero. execute wraps each
 * Runnable in SafeRunnable and returns null before start or after the final shutdown.
 */
package com.hihonor.devicemanager.utils;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * SafeThreadPoolOld
 *
 */
public final class SafeThreadPoolOld {
    private static final String TAG = "SafeThdPoolOld";

    private static ExecutorService executorService;

    private static final Object LOCK = new Object();

    private static int REF_COUNT = 0;

    private SafeThreadPoolOld() {
    }

    /**
     * start safe thread pool
     *
     */
    public static void start() {
        synchronized (LOCK) {
            REF_COUNT++;
            if (executorService == null) {
                DMLog.i(TAG, "start SafeThreadPool");
                // A cached pool has no thread limit and no queue, so submit never waits for a free
                // thread and is not rejected while the pool runs.
                executorService = Executors.newCachedThreadPool();
            }
        }
    }

    /**
     * execute one Runnable
     *
     * @param request associated string
     * @param runnable task
     * @return execute state of task
     */
    @Nullable
    public static Future execute(String request, Runnable runnable) {
        synchronized (LOCK) {
            // ensure runnable not null
            if (runnable == null || executorService == null) {
                return null;
            }
            return executorService.submit(new SafeRunnable(request, runnable));
        }
    }

    /**
     * shut down safe thread pool
     */
    public static void shutdown() {
        synchronized (LOCK) {
            DMLog.i(TAG, "try to shut down safe thread pool, REF_COUNT:" + REF_COUNT);
            // Calls beyond the matching count are ignored.
            if (REF_COUNT > 0) {
                REF_COUNT--;
            } else {
                return;
            }
            if (REF_COUNT == 0 && executorService != null) {
                DMLog.i(TAG, "shut down safe thread pool");
                executorService.shutdown();
                executorService = null;
            }
        }
    }
}
