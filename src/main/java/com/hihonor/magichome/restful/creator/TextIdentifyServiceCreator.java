/*
 * Pairs TextIdentifyRestAPIService with the dev-cloud base URL from RestAPIConfiguration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.hihonor.magichome.scene.network.service.TextIdentifyRestAPIService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class TextIdentifyServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // Shared with the BaseHttp, AiCompanion and DevClound creators, so all four clients reach
        // the same host.
        return RestAPIConfiguration.devCloudBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return TextIdentifyRestAPIService.class;
    }
}
