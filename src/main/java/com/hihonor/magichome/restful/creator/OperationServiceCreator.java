/*
 * Pairs OperationService with the discover-cloud base URL and the extra client key "operation".
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.operation.network.service.OperationService;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 云端接口基本Url
 */
@ServiceImpl
public class OperationServiceCreator implements IRetrofitServiceCreator {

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
        return OperationService.class;
    }
}
