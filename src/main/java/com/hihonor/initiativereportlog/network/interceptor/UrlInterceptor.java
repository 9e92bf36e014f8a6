/*
 * Base for OkHttp interceptors that act only on some requests: intercept hands a request to handle
 * when interceptAll is true or its URL contains any pattern from getUrlPatterns, and otherwise
 * passes it on unchanged.
 */
package com.hihonor.initiativereportlog.network.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

public abstract class UrlInterceptor implements Interceptor {

    @NonNull
    public abstract Set<String> getUrlPatterns();

    @NonNull
    public abstract Response handle(@NonNull Chain chain) throws IOException;

    public boolean interceptAll() {
        return false;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        if (interceptAll()) {
            // 拦截所有
            return handle(chain);
        } else {
            String url = chain.request()
                    .url()
                    .toString();
            Set<String> urlPatterns = getUrlPatterns();
            for (String urlPattern : urlPatterns) {
                // A plain substring test, so pattern "/upload" matches a URL containing
                // "/upload?id=1" and also one containing "/upload2".
                if (url.contains(urlPattern)) {
                    return handle(chain);
                }
            }
        }
        return chain.proceed(chain.request());
    }
}
