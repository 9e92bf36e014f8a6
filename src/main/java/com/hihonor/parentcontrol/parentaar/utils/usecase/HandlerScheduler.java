/*
 * Runs use case work on a thread pool and posts the results back through a Handler. execute sends
 * background work to the pool. postResponse and postError wrap the callback in a runnable that
 * calls onSuccess or onError when the handler runs it. Each runnable surrounds the callback call
 * with the instrumentation library's pre-run and post-run hooks.
 */
package com.hihonor.parentcontrol.parentaar.utils.usecase;

import android.os.Handler;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * handler schema
 *
 */
public class HandlerScheduler implements UseCaseScheduler {
    /**
     * A Handler created with no argument binds to the Looper of the thread that builds this
     * scheduler. That thread must have a looper, and every posted callback runs on it.
     */
    private final Handler handler = new Handler();
    /**
     * The LinkedBlockingQueue has no size limit, so the pool never grows past its 2 core threads.
     * At most two use cases run at once, and the rest wait in the order they were submitted.
     */
    private ThreadPoolExecutor executor =
            new ThreadPoolExecutor(2,
                    Integer.MAX_VALUE,
                    30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>());

    @Override
    public <V extends UseCase2.ResponseValue> void postResponse(V response, UseCase2.UseCaseCallback<V> callback) {
        handler.post(new SuccessRunnable(response, callback));
    }

    @Override
    public <V extends UseCase2.ResponseValue> void postError(UseCase2.UseCaseCallback<V> callback) {
        handler.post(new ErrorRunnable(callback));
    }

    /**
     * 线程池执行
     *
     * @param runnable 线程执行
     */
    @Override
    public void execute(Runnable runnable) {
        // 后台线程执行
        executor.execute(runnable);
    }

    /**
     * SuccessRunnable
     *
     * @param <V>
     */
    @NBSInstrumented
    public static class SuccessRunnable<V> implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private final V value;
        private final UseCase2.UseCaseCallback<V> callback;

        public SuccessRunnable(V value, UseCase2.UseCaseCallback<V> callback) {
            this.value = value;
            this.callback = callback;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            callback.onSuccess(value);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * ErrorRunnable
     *
     * @param <V>
     */
    @NBSInstrumented
    public static class ErrorRunnable<V> implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private final UseCase2.UseCaseCallback<V> callback;

        public ErrorRunnable(UseCase2.UseCaseCallback<V> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            callback.onError();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
