package com.hihonor.membercard.okhttp;

import com.hihonor.membercard.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HTTP client of the member card module: one OkHttp client, built on first use with the
 * interceptors and dispatcher the SDK config hands in, and a Retrofit per base URL.
 */
public final class McClient {
    private static final List<Interceptor> INTERCEPTORS = new ArrayList<>();
    private static Dispatcher dispatcher;
    private static OkHttpClient client;

    private McClient() {
    }

    /**
     * Replaces the extra interceptors; a client built before is rebuilt on next use.
     */
    public static synchronized void setInterceptors(List<Interceptor> interceptors) {
        INTERCEPTORS.clear();
        if (interceptors != null) {
            INTERCEPTORS.addAll(interceptors);
        }
        client = null;
    }

    /**
     * A null dispatcher keeps OkHttp's own.
     */
    public static synchronized void setDispatcher(Dispatcher newDispatcher) {
        dispatcher = newDispatcher;
        client = null;
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
            if (dispatcher != null) {
                builder.dispatcher(dispatcher);
            }
            for (Interceptor interceptor : INTERCEPTORS) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Retrofit for the given base URL; throws IllegalArgumentException for an empty or malformed
     * URL (callers catch it when the loader has no URL yet).
     */
    public static Retrofit h(String baseUrl) {
        return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
            .build();
    }
}
