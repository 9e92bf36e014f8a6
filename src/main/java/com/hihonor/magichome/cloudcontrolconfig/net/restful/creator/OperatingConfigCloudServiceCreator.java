/*
 * Describes the operating config service: once registered, RetrofitServiceManager builds
 * OperatingConfigRestAPIService against RestAPIConfiguration.operatingBaseUrl, keeping the
 * interface defaults of logging enabled and SSL_V1.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful.creator;

import com.hihonor.magichome.cloudcontrolconfig.net.api.OperatingConfigRestAPIService;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.RestAPIConfiguration;
import com.hihonor.magichome.cloudcontrolconfig.network.IRetrofitServiceCreator;

public class OperatingConfigCloudServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        return RestAPIConfiguration.operatingBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return OperatingConfigRestAPIService.class;
    }
}
