/*
 * Builds configured OkHttp clients, with every overload ending in the three-argument build. The
 * default timeouts are 20 seconds to connect and 30 seconds to read and write. The two-int
 * overload supplies an interceptor that stamps app id, app key and JSON content-type headers taken
 * from CoreManager's static fields. The final build adds a shared connection pool, keep-alive
 * pings, connection-failure retry, the caller's interceptor, then a RetryInterceptor, a 64-request
 * dispatcher and strict hostname checking, and hands the builder to NBS instrumentation for the
 * returned client.
 */
package com.hihonor.android.support.net;

import android.text.TextUtils;

import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.interceptor.RetryInterceptor;
import com.hihonor.framework.common.StrictHostnameVerifier;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@NBSInstrumented
public class OkHttpClientBuilder {
    private static final int DEFAULT_CONNECT_TIMEOUT = 20;

    private static final int DEFAULT_TIMEOUT = 30;

    private static final int DEFAULT_PING_INTERVAL = 59;

    private static final int DEFAULT_KEEP_ALIVE_DURATION = 5;

    private static final int DEFAULT_IDLE_CONNECTIONS = 8;

    /**
     * 最大请求并发数
     */
    private static final int DEFAULT_MAX_REQUESTS = 64;

    public static OkHttpClient build() {
        return build(
            DEFAULT_CONNECT_TIMEOUT,
            DEFAULT_TIMEOUT
        );
    }

    /**
     * Keeps the default timeouts, but the caller's interceptor replaces the header-adding one, so
     * those headers are sent only if appInterceptor adds them itself.
     */
    public static OkHttpClient build(Interceptor appInterceptor) {
        return build(
            DEFAULT_CONNECT_TIMEOUT,
            DEFAULT_TIMEOUT,
            appInterceptor
        );
    }

    public static OkHttpClient build(int connectTimeout, int timeout) {
        return build(
            connectTimeout,
            timeout,
            chain -> {
                Request original = chain.request();
                // addHeader appends rather than replaces, so a request already carrying one of
                // these headers sends it twice; a null or empty appId or appKey becomes an empty
                // header value.
                Request request = original.newBuilder()
                    .addHeader("X-HW-ID", TextUtils.isEmpty(CoreManager.appId)
                        ? "" : CoreManager.appId)
                    .addHeader("X-HW-APPKEY", TextUtils.isEmpty(CoreManager.appKey) ? "" : CoreManager.appKey)
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .build();
                return chain.proceed(request);
            });
    }

    public static OkHttpClient build(int connectTimeout, int timeout, Interceptor appInterceptor) {
        // Application interceptors run in the order added, so appInterceptor edits the request
        // before RetryInterceptor, built with codes 21707 and 21708, sees it; the pool holds up to
        // 8 idle connections, each evicted after 5 idle minutes.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .connectionPool(new ConnectionPool(DEFAULT_IDLE_CONNECTIONS, DEFAULT_KEEP_ALIVE_DURATION, TimeUnit.MINUTES))
            .pingInterval(DEFAULT_PING_INTERVAL, TimeUnit.SECONDS).retryOnConnectionFailure(true)
            .addInterceptor(appInterceptor).addInterceptor(new RetryInterceptor(21707, 21708));

        // Each call creates its own dispatcher, so the 64-request cap limits one client, not all
        // clients together; the per-host limit stays at OkHttp's default.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(DEFAULT_MAX_REQUESTS);
        builder.dispatcher(dispatcher);
        builder.hostnameVerifier(new StrictHostnameVerifier());
        // The returned client comes from the instrumentation helper rather than from
        // builder.build().
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }
}
