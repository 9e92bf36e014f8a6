/*
 * Runs one HTTP or websocket request through an interceptor chain, either synchronously via
 * execute or as a Runnable via AsyncSubmit. The constructor takes a listener from the client's
 * factory and arms a timer whose expiry cancels the submit. Cancel state lives in the retry
 * interceptor, so cancel, isCanceled and the chain share it. Both paths enter the timer, call
 * performRequest, and pass failures through wrapTimeoutException, which stops the timer and swaps
 * in a timeout exception if it fired.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.cache.CacheInterceptor;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.BaseRequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.netdiag.NetDiagInterceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.okhttp.MultiHostChangeInterceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.route.RouteInterceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.timeout.AsyncTimeout;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;
import com.hihonor.framework.common.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * 默认任务管理器
 */
public class BuildInSubmit implements Submit {
    private static final String TAG = "BuildInSubmit";

    public Request request;

    public HttpClient client;

    public WebSocket webSocket;

    /**
     * 重试
     */
    public RetryInterceptor retryInterceptor;

    /**
     * 超时
     */
    public final AsyncTimeout timeout;

    public RCEventListener eventListener;

    /**
     * 是否执行过
     */
    @GuardedBy("this")
    public boolean executed;

    public BuildInSubmit(HttpClient httpClient, Request request, WebSocket webSocket) {
        this.client = httpClient;
        this.request = request;
        this.webSocket = webSocket;
        // The submit is not fully built here, so the factory should only keep the reference, not
        // call back into it.
        this.eventListener = client.getEventListenerFactory().create(BuildInSubmit.this);
        this.retryInterceptor = new RetryInterceptor();
        // Fires if the timer runs out between enter and exit; cancelling through the retry
        // interceptor makes isCanceled true for the running chain.
        this.timeout = new AsyncTimeout() {
            @Override
            public void timedOut() {
                BuildInSubmit.this.cancel();
            }
        };
        // The limit comes from the request, e.g. 10000 gives ten seconds from enter until
        // timedOut.
        this.timeout.timeout(request.getTimeoutMillis(),
                TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized Response execute() throws IOException {
        // The flag makes a submit single-use: a second execute throws IllegalStateException, and
        // clone gives a fresh submit for another try.
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        // The timer starts before any listener event, so listener time counts against the limit.
        timeout.enter();
        eventListener.onStart();
        try {
            Response response = performRequest();
            eventListener.onResponse(response);
            timeout.exit();
            return response;
        } catch (Exception e) {
            // wrapTimeoutException also calls exit, so the timer is stopped on the failure path
            // too.
            Exception actual = wrapTimeoutException(e);
            eventListener.onFailure(actual);
            // Only a timed-out failure is replaced; otherwise the original exception is rethrown
            // unchanged.
            if (actual instanceof InterruptedIOException) {
                throw (InterruptedIOException) actual;
            }
            throw e;
        }
    }

    @Nullable
    public Exception wrapTimeoutException(@Nullable Exception e) {
        // exit stops the timer and reports whether it had already fired; only then is the failure
        // turned into a "timeout" InterruptedIOException.
        if (!timeout.exit()) {
            return e;
        }
        InterruptedIOException ioe = new InterruptedIOException("timeout");
        // With a null input the timeout exception has no cause attached.
        if (e != null) {
            ioe.initCause(e);
        }
        return ioe;
    }

    public final Response performRequest() throws IOException {
        // This check runs before any listener event, so a client missing either TLS object fails
        // without onPrepare.
        if (this.client.getTrustManager() == null || this.client.getSslSocketFactory() == null) {
            throw new IOException("The trustManager or sslSocketFactory of httpClient is null");
        }
        eventListener.onPrepare();
        Request newRequest = request();
        eventListener.onRequestStart(newRequest);

        // A submit cancelled before this point fails without entering any interceptor.
        if (isCanceled()) {
            throw new IOException("Canceled");
        }
        // Copying keeps the client's own list unchanged. Order: application interceptors, retry,
        // the non-websocket group, network interceptors, then the server call last.
        List<Interceptor> interceptorList = new ArrayList<>(this.client.getInterceptors());
        // retryInterceptor 只调用一次
        interceptorList.add(retryInterceptor);
        /* 不支持的功能：
         * cache：CacheInterceptor
         * 代理：RouteInterceptor
         * 本地hosts：MultiHostChangeInterceptor
         * 网络诊断：NetDiagInterceptor
         */
        if (webSocket == null) {
            // The cache, route, host-change and diagnostic steps are added only for plain HTTP;
            // websocket requests skip them.
            interceptorList.add(new CacheInterceptor(this.client.getCache()));
            interceptorList.add(new RouteInterceptor());
            interceptorList.add(new MultiHostChangeInterceptor());
            if (HttpClientGlobalInstance.getInstance().isDebugEnabled()) {
                interceptorList.add(new NetDiagInterceptor());
            }
        }
        interceptorList.addAll(this.client.getNetworkInterceptors());
        // Last in the chain, it performs the actual execution with the websocket, which may be
        // null.
        interceptorList.add(new CallServerInterceptor(webSocket));
        RealInterceptorChain realChain =
                new RealInterceptorChain(this.client, newRequest, interceptorList, eventListener, 0, null);
        try {
            Response response = realChain.proceed(newRequest);
            // On success the retry interceptor's task supplies the finished info, which gets the
            // response attached.
            RequestFinishedInfo finishedInfo = retryInterceptor.getRequestTask().getRequestFinishedInfo();
            if (finishedInfo instanceof BaseRequestFinishedInfo) {
                ((BaseRequestFinishedInfo) finishedInfo).setResponse(response);
            }
            // The info is stored on the request's extra info, where callers can read it after the
            // call.
            request.getExtraInfo().setRequestFinishedInfo(finishedInfo);
            return response;
        } catch (Exception e) {
            // 拦截器执行过程中出异常的情况，此时可能handler还没创建，需要额外处理请求结束异常的信息
            if (retryInterceptor.getRequestTask() != null) {
                // The null check guards failures raised before the retry interceptor created its
                // task; then no finished info is recorded.
                RequestFinishedInfo finishedInfo = retryInterceptor.getRequestTask().getRequestFinishedInfo();
                if (finishedInfo instanceof BaseRequestFinishedInfo) {
                    ((BaseRequestFinishedInfo) finishedInfo).setException(e);
                }
                request.getExtraInfo().setRequestFinishedInfo(finishedInfo);
            }
            throw e;
        }
    }

    /**
     * May run on the timer's thread as well as the caller's; the listener hears onCancel before
     * the retry interceptor is marked.
     */
    public void cancel() {
        eventListener.onCancel();
        retryInterceptor.cancel();
    }

    @Override
    public boolean isCanceled() {
        // Cancel state is read from the retry interceptor, not kept in this class.
        return retryInterceptor.isCanceled();
    }

    @NBSInstrumented
    public class AsyncSubmit implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private Callback callback;

        public AsyncSubmit(Callback callback) {
            this.callback = callback;
        }

        public Submit get() {
            return BuildInSubmit.this;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            timeout.enter();
            Response response = null;
            boolean isSignal = false;
            try {
                response = performRequest();
                // A cancel that lands while the request runs turns even a received response into a
                // "Canceled" failure; the catch then closes that response.
                if (isCanceled()) {
                    IOException canceled = new IOException("Canceled");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    throw canceled;
                }
                // From here on the callback has the response, so later exceptions are only logged
                // and the callback never gets both onResponse and onFailure.
                isSignal = true;
                callback.onResponse(get(), response);
                eventListener.onResponse(response);
                timeout.exit();
            } catch (Exception e) {
                Exception wrapE = wrapTimeoutException(e);
                // Any response obtained is closed on failure, including one already given to
                // onResponse that then threw.
                if (response != null) {
                    try {
                        response.close();
                    } catch (IOException ioException) {
                        Logger.w(TAG, "close response catch IOException",wrapE);
                    }
                }
                if (isSignal) {
                    Logger.w(TAG, "catch Exception",wrapE);
                } else {
                    callback.onFailure(get(), wrapE);
                    eventListener.onFailure(wrapE);
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    @Override
    public Submit clone() {
        // The copy shares client, request and websocket but gets its own executed flag, listener,
        // retry interceptor and timer.
        return new BuildInSubmit(client, request, webSocket);
    }

    @Override
    public Request request() {
        // performRequest sends this stored request, so the chain starts from it.
        return request;
    }
}
