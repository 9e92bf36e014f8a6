/*
 * Points a Retrofit service creator at VersionCheckRestAPIService with
 * RestAPIConfiguration.pluginMarketBaseUrl as base. VersionCheckHeaderIInterceptorSupplier matches
 * that same base URL.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.hihonor.magichome.restful.VersionCheckRestAPIService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class VersionCheckServiceCreator implements IRetrofitServiceCreator {

    @Override
    public String getBaseUrl() {
        // The static field is read at call time, so its current value is used.
        return RestAPIConfiguration.pluginMarketBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return VersionCheckRestAPIService.class;
    }
}
