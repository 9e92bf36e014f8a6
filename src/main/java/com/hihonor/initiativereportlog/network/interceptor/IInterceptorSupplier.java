package com.hihonor.initiativereportlog.network.interceptor;

import com.hihonor.initiativereportlog.service.IService;

/**
 * Suppliers are looked up by this interface's simple name and applied to each new OkHttp client.
 */
public interface IInterceptorSupplier extends IService {
    /**
     * 拦截器
     *
     * @return UrlInterceptor
     */
    UrlInterceptor getInterceptor();

    /**
     * 是否启用该拦截器
     *
     * @return boolean
     */
    default boolean enable() {
        return true;
    }

    /**
     * 当前拦截器优先级
     *
     * @return int
     */
    int getPriority();
}
