/*
 * Describes the device config service: once registered, RetrofitServiceManager builds
 * DeviceConfigRestAPIService against RestAPIConfiguration.deviceBaseUrl, keeping the interface
 * defaults of logging enabled and SSL_V1.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful.creator;

import com.hihonor.magichome.cloudcontrolconfig.net.api.DeviceConfigRestAPIService;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.RestAPIConfiguration;
import com.hihonor.magichome.cloudcontrolconfig.network.IRetrofitServiceCreator;

public class DeviceConfigCloudServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        return RestAPIConfiguration.deviceBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return DeviceConfigRestAPIService.class;
    }
}
