/*
 * Builds Retrofit clients for one base URL whose OkHttp stack tags each request with an x-uuid
 * header and can log traffic through LogUtil. createRetrofit adds HeaderIntercept as an
 * application interceptor and the optional logger as a network interceptor, so logged requests
 * already carry the header. Bodies are converted with Gson.
 */
package com.hihonor.cloudclient.xhttp.core;

import android.text.TextUtils;

import com.hihonor.cloudclient.xhttp.util.LogUtil;
import com.hihonor.cloudclient.xhttp.util.SafeUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit instances backed by an OkHttp client.
 */
@NBSInstrumented
public class BuiltInHttpClient {


    public static Retrofit createRetrofit(String baseUrl, String uuid, HttpLoggingInterceptor.Level level) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new HeaderIntercept(uuid));
        // A null level turns HTTP logging off; any other level is applied as given.
        if (level != null) {
            HttpLoggingInterceptor logInts = new HttpLoggingInterceptor(message -> {
                logMessage(message);
            });
            logInts.setLevel(level);
            builder.addNetworkInterceptor(logInts);
        }
        // Retrofit rejects a malformed base URL with an IllegalArgumentException when baseUrl is
        // set.
        return new Retrofit.Builder().baseUrl(baseUrl)
                .client(builder == null ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Log print
     */
    public static void logMessage(String message) {
        LogUtil.debug("[BuiltInHttpClient] " + message);
    }

    /**
     * Adds the x-uuid header to each request.
     */
    public static class HeaderIntercept implements Interceptor {
        public String uuid;

        public HeaderIntercept(String uuid) {
            this.uuid = uuid;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            Headers headers = request.headers();
            // Uses SafeUtil.getUuid() when no uuid was configured; if that is also empty, the
            // request goes out unchanged.
            String tempUuid = TextUtils.isEmpty(uuid)? SafeUtil.getUuid() : uuid;
            if (TextUtils.isEmpty(tempUuid)){
                return chain.proceed(request);
            }
            // add appends rather than replaces, so a request that already has x-uuid ends up with
            // two values.
            Headers.Builder headersBuilder = headers.newBuilder().add("x-uuid", tempUuid);

            request = request.newBuilder().headers(headersBuilder.build()).build();
            return chain.proceed(request);
        }
    }
}
