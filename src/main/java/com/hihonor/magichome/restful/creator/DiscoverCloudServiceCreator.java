/*
 * Pairs DiscoverRestAPIService with the discover-cloud base URL and returns the extra client key
 * "operation".
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.DiscoverRestAPIService;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DiscoverCloudServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String addExtraClientKey() {
        return "operation";
    }

    @Override
    public String getBaseUrl() {
        return RestAPIConfiguration.discoverCloudBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return DiscoverRestAPIService.class;
    }
}
