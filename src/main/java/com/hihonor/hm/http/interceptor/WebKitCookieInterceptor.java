/*
 * Copies the cookies that the WebView CookieManager holds for the request URL into the outgoing
 * Cookie headers, then proceeds with the rebuilt request.
 */
package com.hihonor.hm.http.interceptor;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.hihonor.hm.http.Http;

import java.io.IOException;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 使用 WebView的CookieManager 获取当前请求的Cookie并写入到header("Cookie")
 */
public class WebKitCookieInterceptor implements Interceptor {
    public static final String TAG = "WKCookieInterceptor";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        final Request request = chain.request();
        final String cookies = CookieManager.getInstance().getCookie(request.url().toString());
        Http.getLogger().debug(TAG, "[intercept] cookies from CookieManager is : " + cookies);

        final Request finalRequest;
        // A null result leaves the request untouched. Otherwise every Cookie header is removed and
        // re-added with the WebView string first. For example, a request carrying "Cookie: a=1"
        // with CookieManager returning "b=2" goes out as "Cookie: b=2" followed by "Cookie: a=1".
        if (cookies != null) {
            final Headers headers = request.headers();
            final List<String> cookHeaders = headers.values("Cookie");
            final Headers.Builder hBuilder = headers.newBuilder().removeAll("Cookie");
            hBuilder.add("Cookie", cookies);
            for (String cookie : cookHeaders) {
                hBuilder.add("Cookie", cookie);
            }

            finalRequest = request.newBuilder()
                    .headers(hBuilder.build())
                    .build();
        } else {
            finalRequest = request;
        }

        return chain.proceed(finalRequest);
    }
}
