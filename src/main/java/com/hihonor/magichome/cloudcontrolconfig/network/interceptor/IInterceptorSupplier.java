/*
 * Contract for services that hand out a URL-scoped interceptor together with a priority value; a
 * supplier is enabled unless it overrides enable().
 */
package com.hihonor.magichome.cloudcontrolconfig.network.interceptor;

import com.hihonor.magichome.cloudcontrolconfig.service.IService;

public interface IInterceptorSupplier extends IService {
    default boolean enable() {
        return true;
    }

    UrlInterceptor getInterceptor();

    int getPriority();
}
