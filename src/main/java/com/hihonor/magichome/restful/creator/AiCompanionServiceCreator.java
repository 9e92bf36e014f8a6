/*
 * Pairs AiCompanionRestApiService with the dev-cloud base URL from RestAPIConfiguration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.AiCompanionRestApiService;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class AiCompanionServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // A static field read on each call; several other creators in this package use the same
        // field.
        return RestAPIConfiguration.devCloudBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return AiCompanionRestApiService.class;
    }
}
