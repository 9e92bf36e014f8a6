/*
 * Pairs FeedBackService with the feedback base URL held in RestAPIConfiguration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.FeedBackService;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class FeedBackCloudServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // A static field, read each time a base URL is requested rather than captured at
        // construction.
        return RestAPIConfiguration.feedbackBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return FeedBackService.class;
    }
}
