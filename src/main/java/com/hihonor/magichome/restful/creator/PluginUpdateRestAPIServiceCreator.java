/*
 * Pairs PluginUpdateRestAPIService with the plugin-market base URL from RestAPIConfiguration. It
 * also selects SslSocketFactoryType.SSL_V2 instead of the interface's default socket factory type.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.network.ssl.SslSocketFactoryType;
import com.hihonor.magichome.pluginmanager.network.service.PluginUpdateRestAPIService;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class PluginUpdateRestAPIServiceCreator implements IRetrofitServiceCreator {
    /**
     * A log tag string.
     */
    private static final String TAG = "PluginUpdateRestAPIServ";

    @Override
    public String getBaseUrl() {
        return RestAPIConfiguration.pluginMarketBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return PluginUpdateRestAPIService.class;
    }

    @Override
    public SslSocketFactoryType getSslSocketFactoryType() {
        return SslSocketFactoryType.SSL_V2;
    }
}
