package com.hihonor.initiativereportlog.network;

import com.hihonor.initiativereportlog.network.ssl.SslSocketFactoryType;
import com.hihonor.initiativereportlog.service.IService;

/**
 * Implementations are found at init and keyed by getServiceClz(), so at most one creator per
 * service interface is kept and a later one replaces an earlier one.
 */
public interface IRetrofitServiceCreator extends IService {

    /**
     * 基础请求路径
     *
     * @return String
     */
    String getBaseUrl();

    /**
     * 请求服务类clz
     *
     * @return Class<?>
     */
    Class<?> getServiceClz();

    /**
     * 默认 ssl v1 请求
     *
     * @return SslSocketFactoryType
     */
    default SslSocketFactoryType getSslSocketFactoryType() {
        return SslSocketFactoryType.SSL_V1;
    }

    /**
     * 是否开启 日志拦截器
     *
     * @return boolean
     */
    default boolean enableLoggingInterceptor(){
        return true;
    }
}
