/*
 * Runs a use case on the scheduler's background executor and sends its outcome back through the
 * scheduler's posting methods. execute stores the request and wraps the caller's callback in a
 * CallbackDispatcher before scheduling. As a result, the use case's calls to
 * getCallback().onSuccess or onError are posted by the scheduler instead of reaching the caller on
 * the worker thread. getInstance shares one handler backed by a HandlerScheduler.
 */
package com.hihonor.parentcontrol.parentaar.utils.usecase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 异步请求处理
 *
 */
public class UseCaseHandler {
    private final UseCaseScheduler scheduler;
    private static volatile UseCaseHandler instance;

    /**
     * 伴生handler 获取实例
     *
     * @return handler 对象
     */
    public synchronized static UseCaseHandler getInstance() {
        if (instance == null) {
            // The HandlerScheduler is built on the thread that first calls getInstance, and its
            // Handler binds to that thread's looper. That first call therefore decides which
            // thread runs every callback of the shared instance.
            instance = new UseCaseHandler(new HandlerScheduler());
        }
        return instance;

    }

    public UseCaseHandler(UseCaseScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * 执行
     *
     * @param useCase 请求
     * @param requestValues 参数
     * @param callback 回调
     * @param <T> 请求
     * @param <R> 返回
     */
    public <T extends UseCase2.RequestValues, R extends UseCase2.ResponseValue> void execute(
            final UseCase2<T, R> useCase, T requestValues, UseCase2.UseCaseCallback<R> callback) {
        // A null argument is only logged, so the caller's callback is never called.
        if (useCase == null || requestValues == null || callback == null) {
            Logger2.warn("UseCaseHandler",
                    "<T extends UseCase.RequestValues, R extends UseCase.ResponseValue>-> get null parameters.");
            return;
        }
        // Both values must be set before scheduling, because run reads them on the worker thread.
        // If one use case object is passed to two execute calls that overlap, the later call
        // overwrites the request and callback of the earlier one.
        useCase.setRequestValues(requestValues);
        useCase.setCallback(new CallbackDispatcher(callback, this));
        scheduler.execute(new UseCaseRunnable(useCase));
    }

    /**
     * notify error to
     *
     * @param useCase handler
     * @param callback 回调
     */
    public static void notifyErrorTo(UseCaseHandler useCase, UseCase2.UseCaseCallback callback) {
        // A static bridge that lets CallbackDispatcher reach the private notifyError.
        useCase.notifyError(callback);
    }

    /**
     * 通知成功
     *
     * @param response 请求
     * @param callback 回调
     * @param <V>
     */
    public <V extends UseCase2.ResponseValue> void notifySuccess(final V response, UseCase2.UseCaseCallback<V> callback) {
        scheduler.postResponse(response, callback);
    }

    /**
     * 通知错误
     *
     * @param callback 回调回去
     * @param <V>
     */
    private <V extends UseCase2.ResponseValue> void notifyError(UseCase2.UseCaseCallback<V> callback) {
        scheduler.postError(callback);
    }

    @NBSInstrumented
    public static class UseCaseRunnable implements Runnable {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private UseCase2 useCase;
        public UseCaseRunnable(UseCase2 useCase) {
            this.useCase = useCase;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            useCase.run();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public static final class CallbackDispatcher<V extends UseCase2.ResponseValue>
            implements UseCase2.UseCaseCallback<V> {

        private final UseCase2.UseCaseCallback<V> callback;
        private final UseCaseHandler handler;

        public CallbackDispatcher(UseCase2.UseCaseCallback<V> callback, UseCaseHandler handler) {
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void onSuccess(V response) {
            // Successes and errors both go back through the handler's scheduler, so with a
            // HandlerScheduler the wrapped callback runs on that scheduler's looper thread.
            handler.notifySuccess(response, callback);
        }

        @Override
        public void onError() {
            UseCaseHandler.notifyErrorTo(handler, callback);
        }
    }
}
