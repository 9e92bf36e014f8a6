/*
 * Runs use-case work on a shared thread pool and posts results back to the main thread.
 * getInstance lazily creates one instance under a class lock. execute hands runnables to its
 * executor, and deliverResponse posts to a Handler on the main looper, where a non-null callback
 * receives the Bundle.
 */
package com.hihonor.honorid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cloudservice.ipc.sdk.core.log.HnLogger2;

public final class ThreadPoolScheduler implements Scheduler2 {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Core size is cpuCount - 1 clamped to 2..4: 8 CPUs give 4, 3 CPUs give 2, and 1 CPU gives
     * max(2, 0) = 2.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));

    /**
     * 空闲线程存活时长
     */
    private static final int KEEP_ALIVE_SECONDS = 30;

    /**
     * Example: 8 CPUs give 17. Because workQueue is unbounded, the executor queues tasks rather
     * than adding threads past corePoolSize.
     */
    public static final int maxPoolSize = cpuCount * 2 + 1;

    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    public ThreadPoolExecutor executor;

    /**
     * Bound to the main looper at construction, so posted runnables run on the main thread
     * whichever thread builds this.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadPoolScheduler sInstance;

    public String placeholder = "for findbugs should be delete";

    public ThreadPoolScheduler() {
        executor =
                new ThreadPoolExecutor(corePoolSize, maxPoolSize, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                        workQueue);
    }

    public static ThreadPoolScheduler getInstance() {
        synchronized (ThreadPoolScheduler.class) {
            if (sInstance == null) {
                sInstance = new ThreadPoolScheduler();
            }
            return sInstance;
        }
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public void deliverResponse(
            final Bundle outState,
            final UseCase.ResponseCallback2 callback) {
        mainHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                HnLogger2.d("UseCaseThreadPoolScheduler", "notifyResponse " + placeholder, true);
                if (callback != null) {
                    callback.onSuccess(outState);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
