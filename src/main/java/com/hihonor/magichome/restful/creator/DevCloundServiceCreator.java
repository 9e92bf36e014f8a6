/*
 * Pairs HomeRestAPIService with the dev-cloud base URL from RestAPIConfiguration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.HomeRestAPIService;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DevCloundServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // The same static field backs BaseHttpService, AiCompanion and TextIdentify clients.
        return RestAPIConfiguration.devCloudBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return HomeRestAPIService.class;
    }
}
