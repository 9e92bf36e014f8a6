/*
 * Builds a fresh interceptor list on each execute and runs it from index 0: battery gate, then the
 * optional shared cache, then the external interceptor as the terminal step.
 */
package com.hihonor.magichome.widget_core.call;

import com.hihonor.magichome.widget_core.battery.BatteryInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于执行拦截链
 */
public class RealCall<P, R> {
    /**
     * 缓存拦截器
     */
    public final CacheDataInterceptor<P, R> cacheInterceptor = new CacheDataInterceptor<>();

    /**
     * 外部需要添加的拦截器
     */
    public Interceptor<P, R> interceptor;

    /**
     * 执行求请求
     * @param enableCache 是否使用本次结果缓存
     * @param req 请求的数据
     * @return 请求结果
     */
    public R execute(P req, boolean enableCache) {
        List<Interceptor<P, R>> interceptors = new ArrayList<>();
        interceptors.add(new BatteryInterceptor<>());
        if (enableCache) {
            interceptors.add(cacheInterceptor);
        }
        // The terminal step: setInterceptor must run first, and this interceptor must not call
        // proceed, because the next index equals the list size and throws.
        interceptors.add(interceptor);
        Chain<P, R> chain = new RealInterceptorChain<>(interceptors, req, 0);
        return chain.proceed(req);
    }

    /**
     * 添加外部拦截器
     */
    public void setInterceptor(Interceptor<P, R> interceptor) {
        this.interceptor = interceptor;
    }
}
