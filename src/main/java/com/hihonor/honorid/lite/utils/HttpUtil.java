/*
 * Fetches a web page synchronously with OkHttp and hands its UTF-8 decoded body to a callback;
 * each fetch builds a new client through createHttpClient.
 */
package com.hihonor.honorid.lite.utils;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented
public class HttpUtil {

    /**
     * 创建httpClient
     * @return httpClient
     */
    public static OkHttpClient createHttpClient() {

        OkHttpClient sharedClient = null;
        try {
            sharedClient = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
        } catch (Exception e) {
            // Any failure while building the client is rethrown unchecked, so callers never get a
            // null client.
            throw new RuntimeException(e);
        }

        return sharedClient;
    }

    /**
     * 获取指定url的请求接口返回的网页数据，使用UTF-8解码后通过回调返回，失败时返回空字符串
     * @param url 请求url
     * @param resultCallback 接收网页数据的回调
     */
    public static void fetchUrlContent(String url, ResultCallback2<String> resultCallback) {
        // A URL not starting with http: or https: returns without ever calling the callback.
        if (TextUtils.isEmpty(url) || !((url.startsWith("http:") || url.startsWith("https:")))){
            return;
        }
        try {
            Request request = new Request.Builder()
                    .url(url).build();

            OkHttpClient okHttpClient = HttpUtil.createHttpClient();
            // execute() blocks the calling thread until the response arrives.
            Response responses = okHttpClient.newCall(request).execute();
            resultCallback.onResult(new String(responses.body().bytes(),"UTF-8"));
        } catch (Exception e) {
            // Network, I/O or decoding failures all reach the callback as an empty string.
            resultCallback.onResult("");
        }
    }




}
