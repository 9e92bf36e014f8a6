/*
 * Shared background executor reached through SingletonHolder.instance. It sizes a
 * ThreadPoolExecutor from the CPU count over a bounded queue, and rejected tasks are logged and
 * dropped. execute and executeDelayed can rename the worker thread and track tasks in
 * pendingCount, and executeDelayed first sleeps 800 ms. submit always renames the thread to
 * "Geocoder" and returns a Future or null.
 */
package com.hihonor.yoyo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.yoyo.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池类
 *
 */
public final class ThreadPool {
    private static final String TAG = "MultiThreadPool";

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public Thread newThread(Runnable r) {
            // Gives each new thread a System.nanoTime suffix. runNamed and runDelayed later
            // overwrite that name.
            return new Thread(r, "VaMultiThreadPool-" + System.nanoTime());
        }
    };

    public final ThreadPoolExecutor threadPool;
    // 等待队列中的任务数量
    public final AtomicInteger pendingCount;

    public ThreadPool() {
        // Incremented for each task given to execute or executeDelayed, and decremented only by
        // runNamed and runDelayed after the task returns.
        pendingCount = new AtomicInteger(0);
        // 线程池的核心线程数：CPU核心数
        int numProcessors = Runtime.getRuntime().availableProcessors ();
        // 线程池的最大线程数
        int threadPoolMaxLength = 2 * numProcessors + 1;
        // For example, 8 processors give 8 core threads and at most 17. ThreadPoolExecutor adds
        // threads beyond the core count only once the queue is full.
        Logger.info(TAG, "init threadPool, numProcessors = " + numProcessors
                + ", threadPoolMaxLength = " + threadPoolMaxLength);

        // 任务缓存队列，它的最大容量是 maxQueueSize
        // 超过之后将会阻止添加新的任务
        int maxQueueSize = 160;
        // Holds at most 160 waiting tasks. Threads above the core count exit after 60 s idle.
        LinkedBlockingDeque<Runnable> taskQueue = new LinkedBlockingDeque<Runnable>(maxQueueSize);

        // 默认使用 DiscardPolicy() 的 拒接任务的 handler，
        // 提供一个自定义的，目的是用来打印警告日志
        threadPool = new ThreadPoolExecutor(numProcessors, threadPoolMaxLength,
                60, TimeUnit.SECONDS,
                taskQueue, threadFactory, new LoggingDiscardPolicy());
    }

    /**
     * 提交一个延时线程
     *
     * @param runnable runnable
     * @param name name
     */
    public final void executeDelayed(final Runnable runnable, final String name) {
        if (threadPool == null) {
            Logger.error(TAG, "threadPool is null ");
            return;
        }
        if (runnable == null) {
            Logger.error(TAG, "Runnable is null ");
            return;
        }

        Logger.debug(TAG, "Execute runnable in ThreadPool:" + ThreadPool.class.getSimpleName() + ", name: " + name);

        try {
            pendingCount.incrementAndGet();
            // With an empty name the task runs under the factory name and pendingCount is not
            // decremented.
            if (TextUtils.isEmpty(name)) {
                threadPool.execute(new DelayedRunnable(runnable));
            } else {
                threadPool.execute(new DelayedRunnable(() -> runDelayed(name, runnable)));
            }
        } catch (RejectedExecutionException e) {
            Logger.error(TAG, name + "execute is Rejected，Reason:" + e);
        }
    }

    /**
     * The new name is not restored, so the worker keeps it for later tasks.
     */
    private void runDelayed(String name, Runnable runnable) {
        Thread.currentThread().setName(name);
        Logger.info(TAG, "real play");
        runnable.run();
        int remaining = pendingCount.decrementAndGet();
        Logger.debug(TAG, "Execute runnable delay after ThreadPool:" + remaining);
    }

    /**
     * Waits a fixed 800 ms and then runs its task. The sleep occupies a pool worker, so delayed
     * tasks count against pool capacity.
     */
    @NBSInstrumented
    public final class DelayedRunnable implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        public final Runnable task;
        public final long delayMillis;

        public DelayedRunnable(Runnable task) {
            this.task = task;
            this.delayMillis = 800;
        }

        /**
         * 延时后执行任务
         */
        @Override
        public final void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                Thread.sleep(delayMillis);
                task.run();
            } catch (InterruptedException e) {
                // On interrupt the task is skipped and the interrupt flag is set again.
                Thread.currentThread().interrupt();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * 提交一个线程
     *
     * @param name name
     * @param runnable runnable
     */
    public final void execute(final String name, final Runnable runnable) {
        if (threadPool == null) {
            Logger.error(TAG, "threadPool is null ");
            return;
        }
        if (runnable == null) {
            Logger.error(TAG, "Runnable is null ");
            return;
        }
        Logger.debug(TAG, "Execute runnable in ThreadPool:" + ThreadPool.class.getSimpleName() + ", name: " + name);
        try {
            pendingCount.incrementAndGet();
            if (TextUtils.isEmpty(name)) {
                threadPool.execute(runnable);
            } else {
                threadPool.execute(() -> runNamed(name, runnable));
            }
        } catch (RejectedExecutionException e) {
            Logger.error(TAG, name + "execute is Rejected，Reason:" + e);
        }
    }

    private void runNamed(String name, Runnable runnable) {
        Thread.currentThread().setName(name);
        runnable.run();
        // 等待队列中的任务减少1
        int remaining = pendingCount.decrementAndGet();
        Logger.debug(TAG, "Execute runnable after ThreadPool:" + remaining + " name=" + name);
    }

    @Nullable
    public final Future submit(final Callable callable) {
        if (callable == null) {
            Logger.error(TAG, "callable is null");
            return null;
        }
        // The name is fixed, so every submitted callable runs on a thread renamed "Geocoder".
        String name = "Geocoder";
        Logger.debug(TAG, "submitted callable: " + name);
        try {
            // 不指定线程名称，直接提交任务，使用默认名称
            if (TextUtils.isEmpty(name)) {
                return threadPool.submit(callable);
            } else {
                // 指定线程名称，重命名线程
                return threadPool.submit(() -> {
                    Thread.currentThread().setName(name);
                    // An exception thrown by the callable reaches the caller through Future.get as
                    // an ExecutionException.
                    return callable.call();
                });
            }
        } catch (RejectedExecutionException e) {
            Logger.error(TAG, name + " submit is Rejected，Reason:" + e);
            return null;
        }
    }

    // default discard policy which log with warning level
    public static final class LoggingDiscardPolicy extends ThreadPoolExecutor.DiscardPolicy {
        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // Logs and then defers to DiscardPolicy, which drops the task without throwing, so
            // execute returns normally and the task never runs.
            Logger.warn(TAG, "rejectedExecution:" + r);
            super.rejectedExecution(r, e);
        }
    }

    /**
     * The pool is built when SingletonHolder is first used. JVM class initialisation makes that
     * happen once, even across threads.
     */
    public static final class SingletonHolder {
        public static final ThreadPool instance = new ThreadPool();
    }
}
