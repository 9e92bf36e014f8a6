/*
 * Replaces only the host of each request with the host of a base URL set at runtime. The request's
 * own scheme, port, path and query stay as sent, and with no base URL, or one that fails to parse,
 * the request goes out unchanged.
 */
package com.hihonor.devicemanager.bledevice.rest;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 提供切换服务器地址的拦截器
 */
public final class BaseUrlInterceptor implements Interceptor {
    private volatile String baseUrl;

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request targetRequest = request;
        // The field is read once so that the null check and the parse see one value, even if
        // setBaseUrl runs meanwhile.
        String currentBaseUrl = baseUrl;
        if (currentBaseUrl != null) {
            HttpUrl httpUrl = HttpUrl.parse(currentBaseUrl);
            if (httpUrl != null) {
                String host = httpUrl.host();
                targetRequest = request.newBuilder().url(request.url().newBuilder().host(host).build()).build();
            }
        }
        return chain.proceed(targetRequest);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
