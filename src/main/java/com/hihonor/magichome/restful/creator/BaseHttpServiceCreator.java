/*
 * Pairs BaseHttpService with the dev-cloud base URL read from RestAPIConfiguration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.base.http.BaseHttpService;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class BaseHttpServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // Shares this static field with the AiCompanion, DevClound and TextIdentify creators.
        return RestAPIConfiguration.devCloudBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return BaseHttpService.class;
    }
}
