/*
 * Runs Runnables on one shared pool built at class load, when a HandlerThread is also started; a
 * Future already cancelled after submission is logged.
 */
package com.hihonor.parentcontrol.parentaar.agreement;

import android.os.HandlerThread;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务工具
 *
 */
public final class BackgroundTaskUtils {
    private static final ThreadPoolExecutor executor;
    private static final HandlerThread backgroundThread;

    static {
        // The queue is unbounded, so tasks beyond the two core threads wait in it instead of
        // starting the third thread.
        executor = new ThreadPoolExecutor(2, 3, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        backgroundThread = new HandlerThread("BackgroundTaskUtils");
        backgroundThread.start();
    }

    /**
     * 提交后台线程
     *
     * @param runnable 后台任务
     */
    public static void execute(Runnable runnable) {
        Future<?> future = executor.submit(runnable);
        if (future.isCancelled()) {
            Logger2.warn("BackgroundTaskUtils", "submit task,  Future is cancelled");
        }
    }
}
