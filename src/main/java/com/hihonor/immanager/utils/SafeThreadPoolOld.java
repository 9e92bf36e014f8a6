/*
 * Keeps one process-wide cached thread pool shared through static state and guarded by one lock.
 * start increments a reference count and creates the pool on the first call. Each shutdown
 * decrements the count, and the pool shuts down when the count reaches zero. execute submits the
 * task wrapped so its exceptions are swallowed, and returns null when no pool is running.
 */
package com.hihonor.immanager.utils;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class SafeThreadPoolOld {
    private static final String TAG = "SafeThreadPoolOld";

    private static final Object LOCK = new Object();

    private static ExecutorService executorService;

    private static int REF_COUNT = 0;

    private SafeThreadPoolOld() {
    }

    @Nullable
    public static Future execute(String name, Runnable runnable) {
        synchronized (LOCK) {
            if (runnable == null || executorService == null) {
                return null;
            }
            return executorService.submit(new SafeRunnable(name, runnable));
        }
    }

    /**
     * Shut down ThreadPoolExecutor.
     */
    public static void shutdown() {
        synchronized (LOCK) {
            IMLog.i(TAG, "try to shut down safe thread pool, REF_COUNT:" + REF_COUNT);
            if (REF_COUNT > 0) {
                REF_COUNT--;
                if (REF_COUNT == 0 && executorService != null) {
                    IMLog.i(TAG, "shut down safe thread pool");
                    executorService.shutdown();
                    executorService = null;
                }
            }
        }
    }

    /**
     * Launch the ThreadPoolExecutor, if the threadPool has started,
     * MUST calls shutdown() balance.
     * MUST not calls execute() after shutdown().
     */
    public static void start() {
        synchronized (LOCK) {
            REF_COUNT++;
            if (executorService == null) {
                IMLog.i(TAG, "start SafeThreadPool");
                // A cached pool has no thread limit; it creates threads as needed and reuses idle
                // ones.
                executorService = Executors.newCachedThreadPool();
            }
        }
    }
}
