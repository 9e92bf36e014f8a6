package com.hihonor.magichome.network;

import com.hihonor.magichome.network.ssl.SslSocketFactoryType;
import com.melmerix.aroute_extension.service.IService;

/**
 * Retrofit 服务创建者：给出服务接口与其地址，RetrofitServiceManager 按此为每个服务接口建一个代理
 */
public interface IRetrofitServiceCreator extends IService {
    /**
     * 服务地址
     *
     * @return base url
     */
    String getBaseUrl();

    /**
     * 服务接口
     *
     * @return Retrofit 服务接口类
     */
    Class<?> getServiceClz();

    /**
     * 是否打印请求日志
     *
     * @return 默认打印
     */
    default boolean enableLoggingInterceptor() {
        return true;
    }

    /**
     * 证书校验方式
     *
     * @return 默认 SSL_V1
     */
    default SslSocketFactoryType getSslSocketFactoryType() {
        return SslSocketFactoryType.SSL_V1;
    }

    /**
     * 客户端附加键：相同附加键的服务共用一个客户端
     *
     * @return 默认无
     */
    default String addExtraClientKey() {
        return null;
    }

    /**
     * 自定义请求超时，单位秒
     *
     * @return 0 表示使用默认超时
     */
    default long getCustomHttpOutTime() {
        return 0L;
    }
}
