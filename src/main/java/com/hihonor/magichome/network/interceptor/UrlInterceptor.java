/*
 * Base for OkHttp interceptors that act only on chosen requests. intercept sends a call to
 * interceptMatched when the subclass always intercepts, or when the request URL contains one of
 * its patterns. Otherwise it passes the request on untouched.
 */
package com.hihonor.magichome.network.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.magichome.utils.StringUtil;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 按url匹配的拦截器，请求url包含任一关注的url片段时才触发拦截
 */
public abstract class UrlInterceptor implements Interceptor {

    /**
     * 获取所有关注的url片段
     * @return url片段集合
     */
    @NonNull
    public abstract Set<String> getUrlPatterns();

    /**
     * 一旦请求网络匹配到某个url，就会触发该方法
     * @param chain chain
     * @return 响应
     */
    @NonNull
    public abstract Response interceptMatched(@NonNull Interceptor.Chain chain) throws IOException;
    
    /**
     * 是否总是触发拦截
     * @return 是否总是触发拦截
     */
    public boolean shouldAlwaysIntercept() {
        return false;
    }

    @Override
    @NonNull
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        if (shouldAlwaysIntercept()) {
            return interceptMatched(chain);
        }
        String url = chain.request().url().toString();
        for (String urlPattern : getUrlPatterns()) {
            // Null or empty patterns are skipped. Matching is a plain substring test on the full
            // URL, so the pattern "/device" matches the path "/api/device/list", and the first hit
            // wins.
            if (StringUtil.isNullOrEmpty(urlPattern) || !url.contains(urlPattern)) {
                continue;
            }
            return interceptMatched(chain);
        }
        return chain.proceed(chain.request());
    }

}
