/*
 * Remembers the last non-null downstream result and returns it when the rest of the chain fails,
 * including the chain's own null-response exception.
 */
package com.hihonor.magichome.widget_core.call;

import com.hihonor.magichome.widget_core.utils.WLogUtil;

/**
 * 缓存用的拦截器
 */
public class CacheDataInterceptor<P, R> implements Interceptor<P, R> {
    private static final String TAG = "CacheDataInterceptor";
    /**
     * 缓存的上次结果
     */
    public volatile R cachedResponse;

    @Override
    public R intercept(Chain<P, R> chain) {
        try {
            R r = chain.proceed(chain.request());
            if (r != null) {
                cachedResponse = r;
            }
        } catch (Exception e) {
            WLogUtil.error(TAG, "intercept: Exception " + e.getMessage());
        }
        // Null only if no call through this interceptor has ever succeeded; the outer chain then
        // rejects it.
        return cachedResponse;
    }
}
