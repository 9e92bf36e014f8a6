/*
 * Pairs DynamicPluginAPIService with the plugin-libs base URL from RestAPIConfiguration. It also
 * overrides two interface defaults: it selects SslSocketFactoryType.NONE and turns off the logging
 * interceptor for this client.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.network.ssl.SslSocketFactoryType;
import com.hihonor.magichome.pluginmanager.DynamicPluginAPIService;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DynamicPluginAPIServiceCreator implements IRetrofitServiceCreator {

    @Override
    public String getBaseUrl() {
        return RestAPIConfiguration.pluginLibsBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return DynamicPluginAPIService.class;
    }

    @Override
    public SslSocketFactoryType getSslSocketFactoryType() {
        return SslSocketFactoryType.NONE;
    }

    @Override
    public boolean enableLoggingInterceptor() {
        return false;
    }
}
