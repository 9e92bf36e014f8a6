package com.hihonor.mh.webview.cache.interceptor;

import android.text.TextUtils;

import com.hihonor.mh.webview.cache.WebViewCache;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为响应拦截器，拦截OKHttp返回数据，从而把无有效响应头的GET请求设置为被缓存
 */
public class CacheRespNetworkIntercept implements Interceptor {
    /**
     * 在获取OKHTTP响应数据时候，判断响应头是否含有如下 http headers 字段
     * 如果没有该字段或者字段值为空，则手动添加统一缓存策略的header
     */
    public static final List<String> cacheHeaderNames = Arrays.asList("cache-control", "date", "expires",
        "last-modified", "etag");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        // The request is sent first, because the decision depends only on the response headers.
        Response resp = chain.proceed(req);
        if ("GET".equalsIgnoreCase(req.method())) {
            // 检查响应头内是否有缓存相关字段
            Headers headers = resp.headers();
            int headersSize = headers.size();
            for (int i = 0; i < headersSize; i++) {
                // Header names are lower-cased because cacheHeaderNames holds lower-case entries.
                // For example, "ETag" becomes "etag" and matches.
                String name = headers.name(i).toLowerCase();
                String value = headers.value(i);
                // 当前遍历项中cacheHeaderNames为含有缓存策略的响应头，并且该响应头的value有值则直接返回
                // resp响应结果作为请求网络结果
                if (cacheHeaderNames.contains(name) && !TextUtils.isEmpty(value)) {
                    // A single listed header with a non-empty value is enough to keep the server's
                    // own caching policy. For example, a response that has only "Date: …" is
                    // returned as is.
                    return resp;
                }
            }

            // 遍历所有选项，发现响应头内没有关乎缓存策略的字段，手动添加
            Response.Builder builder = resp.newBuilder();
            builder.removeHeader("Pragma");
            // header() replaces any existing Cache-Control. An empty one can still be present at
            // this point, because empty values do not count in the loop above. The seconds value
            // is whatever WebViewCache.e().d() returns, formatted through %s.
            builder.header("Cache-Control", String.format("max-age=%s", WebViewCache.e().d()));
            return builder.build();
        }

        // 非GET请求，直接返回原响应
        return resp;
    }
}
