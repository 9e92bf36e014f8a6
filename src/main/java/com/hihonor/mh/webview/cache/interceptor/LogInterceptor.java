/*
 * Writes a text summary of each request and its response, passing the text to CacheLog.c in pieces
 * of at most 4000 characters. intercept builds one message before calling chain.proceed and a
 * second one after it returns. The second message includes the elapsed time measured with
 * System.nanoTime. logLongMessage is public and can be used for any long string.
 */
package com.hihonor.mh.webview.cache.interceptor;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.hihonor.mh.webview.cache.CacheLog;

import java.io.IOException;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Log拦截器，打印okHttp请求相关内容
 */
public class LogInterceptor implements Interceptor {
    /*
     * 输出log 策略
     * 空文本输出"empty"
     * 按每段4000个字符分段输出log
     *
     * */
    public void logLongMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            // Empty or null input is replaced, so at least one piece is always emitted.
            text = "empty";
        }
        String print = text;
        int maxLogSize = 4000;
        int length = print.length();
        // This is ceiling division. For example, 9000 characters gives 2 + 1 = 3 pieces, and 8000
        // characters gives exactly 2.
        int lineNum = length / maxLogSize + (length % maxLogSize > 0 ? 1 : 0);
        for (int i = 0; i < lineNum; i++) {
            int beginIndex = i * maxLogSize;
            int endIndex = (i + 1) * maxLogSize;
            // Only the last piece is clipped. With 9000 characters the pieces are [0,4000),
            // [4000,8000) and [8000,9000).
            if (endIndex > length) {
                endIndex = length;
            }
            CacheLog.c(print.substring(beginIndex, endIndex));
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public Response intercept(Chain chain) throws IOException {
        // 一、开始 logging 请求的url 以及消耗的时间
        Request request = chain.request();
        long startTime = System.nanoTime();
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        // OkHttp supplies a connection only to network interceptors. When this class is added as
        // an application interceptor, the protocol part is empty.
        Connection connection = chain.connection();
        String protocol = (connection != null ? connection.protocol().toString() : "");
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("-->%s 发送请求 %s on %s%n%s%s", request.method(), request.url(), protocol,
            request.headers(), (hasRequestBody ? " (" + requestBody.contentLength() + "-byte body)" : " (0-byte body)")));
        logLongMessage(sb.toString()); // 打印请求信息
        Response response = chain.proceed(request);// 处理request

        // 二、logging 请求返回的结果，包含http headers 以及 body 长度
        long endTime = System.nanoTime();
        // The length stays 0 unless the response came from the network and has a body. A response
        // served purely from cache is therefore logged as a 0-byte body.
        long contentLength = 0L;
        if (response.networkResponse() != null && response.body() != null) {
            contentLength = response.body().contentLength();
        }

        // 请求url相关信息
        sb = new StringBuilder();
        sb.append(String.format("接收响应: %d [%s]%n耗时：%.1fms%n%s%s", response.code(), response.request().url(),
            (endTime - startTime) / 1e6, response.headers(), "(" + contentLength + " bytes body)"));
        logLongMessage(sb.toString());
        return response; // 返回请求结果
    }
}
