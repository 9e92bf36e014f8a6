/*
 * Wraps one request as a pending result that can be awaited or delivered through a callback. init
 * stores the client weakly and builds an IPCTransport and a latch with count one. awaitResult
 * dispatches and blocks on the latch, while dispatchCallback transmits and posts the result
 * through a Handler on a chosen looper. Both paths pass the status code to setOutcome, which
 * builds a success result through the subclass's createResult or an error result reflected from
 * the generic type.
 */
package com.hihonor.hmf.orb.aidl.client.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.aidl.DatagramTransport;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.PendingResult;
import com.hihonor.hmf.orb.aidl.client.Result;
import com.hihonor.hmf.orb.aidl.client.ResultCallback;
import com.hihonor.hmf.orb.aidl.client.Status;
import com.hihonor.hmf.services.internal.GenericTypeReflector;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.concurrent.CountDownLatch;

/**
 * Base pending result implementation
 *
 * @param <R> result type
 * @param <T> response entity type
 */
public abstract class PendingResultImpl<R extends Result, T extends IMessageEntity> extends PendingResult<R> {
    /**
     * Last outcome, written by setOutcome and returned by awaitResult or posted to callbacks.
     */
    public R result = null;
    public DatagramTransport transport = null;
    public CountDownLatch latch;
    /**
     * Weak so a pending result does not keep the client alive; if the reference is cleared,
     * isReady fails and the result is error 207135003.
     */
    public WeakReference<ApiClient> clientRef;

    public PendingResultImpl(ApiClient apiClient, String apiName, IMessageEntity request, Class<T> responseType) {
        init(apiClient, apiName, request, responseType);
    }

    public abstract R createResult(T data);

    public final R awaitResult() {
        ApiClient apiClient = clientRef.get();

        // A missing or disconnected client gives error 207135003 without sending anything or
        // touching the latch.
        if (!isReady(apiClient)) {
            setOutcome(207135003, null);
            return result;
        }
        transport.dispatch(apiClient, new DatagramTransport.CallBack() {
            @Override
            public void onResult(int statusCode, IMessageEntity datagram) {
                // The outcome is stored before countDown, so once await returns, the result field
                // is already set.
                deliver(PendingResultImpl.this, statusCode, datagram);
                getLatch(PendingResultImpl.this).countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait yields error 207135001 instead of the pending reply.
            setOutcome(207135001, null);
        }
        return result;
    }

    public boolean isReady(ApiClient apiClient) {
        return apiClient != null && apiClient.isConnected();
    }

    public final void init(ApiClient apiClient, String apiName, IMessageEntity request, Class<T> responseType) {
        if (apiClient == null) {
            throw new IllegalArgumentException("apiClient cannot be null.");
        }
        clientRef = new WeakReference<ApiClient>(apiClient);
        latch = new CountDownLatch(1);
        this.transport = new IPCTransport(apiName, request, responseType);
    }

    public R createErrorResult(int errorCode) {
        // Reads the first type argument of the direct superclass. For ResolvePendingResult<T>
        // extends PendingResultImpl<ResolveResult<T>, T> this gives ResolveResult, which is
        // created through its no-arg constructor.
        Class<R> v = (Class<R>) GenericTypeReflector.getRawClass(
                ((ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0]);
        try {
            result = v.newInstance();
            result.setStatus(new Status(errorCode));
        } catch (Exception e) {
            // Any reflection failure returns null, and setOutcome then stores that null as the
            // result.
            return null;
        }
        return result;
    }

    public final void setOutcome(int statusCode, IMessageEntity datagram) {
        // Zero and negative codes count as success: 0 with a datagram goes to createResult, while
        // 207135003 goes to createErrorResult.
        if (statusCode <= 0) {
            // create payload for valid outcome
            this.result = createResult((T) datagram);
        } else {
            this.result = createErrorResult(statusCode);
        }
    }

    public static void deliver(PendingResultImpl instance, int statusCode, IMessageEntity datagram) {
        instance.setOutcome(statusCode, datagram);
    }

    public static CountDownLatch getLatch(PendingResultImpl instance) {
        return instance.latch;
    }

    public static Result getResult(PendingResultImpl instance) {
        return instance.result;
    }

    /**
     * dispatch callback data.
     *
     * @param looper   looper thread to be used to receiving callback,
     *                 null for current looper.
     * @param callback result callback
     */
    public final void dispatchCallback(Looper looper, final ResultCallback<R> callback) {
        // A null looper means the calling thread's looper, so the callback runs on the thread that
        // requested it.
        final CallbackHandler handler = new CallbackHandler(looper == null ? Looper.myLooper() : looper);
        ApiClient apiClient = clientRef.get();

        if (!isReady(apiClient)) {
            setOutcome(207135003, null);
            // Even the not-ready error goes through the handler, so the callback is always invoked
            // on the looper thread and never inline.
            handler.post(callback, this.result);
        } else {
            this.transport.transmit(apiClient, new DatagramTransport.CallBack() {
                @Override
                public void onResult(int statusCode, IMessageEntity dataBuffer) {
                    deliver(PendingResultImpl.this, statusCode, dataBuffer);
                    handler.post(callback, getResult(PendingResultImpl.this));
                }
            });
        }
    }

    /**
     * Deliver callback on UI thread.
     *
     * @param callback result callback will be called on UI thread.
     */
    public final void callbackOnMain(final ResultCallback<R> callback) {
        dispatchCallback(Looper.getMainLooper(), callback);
    }

    @NBSInstrumented
    public static class CallbackHandler<R extends Result> extends Handler {
        /**
         * Instrumentation hook field; handleMessage brackets its work with the matching pre-run
         * and post-run calls.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public CallbackHandler() {
            this(Looper.getMainLooper());
        }

        public CallbackHandler(Looper looper) {
            super(looper);
        }

        /**
         * Post callback to message queue
         *
         * @param callback callback to be invoked
         * @param result   result passed to the callback
         */
        public void post(ResultCallback<? super R> callback, R result) {
            // Packs the callback and result into a message with what 1, the only code
            // handleMessage acts on.
            sendMessage(
                    obtainMessage(1, new Pair<>(callback, result))
            );
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            switch (msg.what) {
                case 1:
                    // Unchecked cast that relies on post being the sender of every what-1 message.
                    Pair<ResultCallback<R>, R> callbackPair = (Pair<ResultCallback<R>, R>) msg.obj;
                    send(callbackPair.first, callbackPair.second);
                    break;
                default:
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        /**
         * Send callback result back
         *
         * @param callback callback to be invoked
         * @param result   result passed to the callback
         */
        public void send(ResultCallback<? super R> callback, R result) {
            callback.onResult(result);
        }

    }

}
