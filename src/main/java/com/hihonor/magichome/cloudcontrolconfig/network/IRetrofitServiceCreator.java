/*
 * Contract RetrofitServiceManager reads to build a service: getServiceClz is both registry key and
 * created interface, getBaseUrl supplies URL and host, defaults choose logging and SSL_V1.
 */
package com.hihonor.magichome.cloudcontrolconfig.network;

import com.hihonor.magichome.cloudcontrolconfig.network.ssl.SslSocketFactoryType;
import com.hihonor.magichome.cloudcontrolconfig.service.IService;

public interface IRetrofitServiceCreator extends IService {
    String getBaseUrl();

    Class<?> getServiceClz();

    default boolean enableLoggingInterceptor() {
        return true;
    }

    default SslSocketFactoryType getSslSocketFactoryType() {
        return SslSocketFactoryType.SSL_V1;
    }
}
