/*
 * Tells the Retrofit service factory to build ConfigRestAPIService against the configured host. It
 * leaves the SSL socket factory type to the interface's default.
 */
package com.hihonor.initiativereportlog.net.restful.creator;

import com.hihonor.initiativereportlog.net.api.ConfigRestAPIService;
import com.hihonor.initiativereportlog.net.restful.RestAPIConfiguration;
import com.hihonor.initiativereportlog.network.IRetrofitServiceCreator;

/**
 * Config-cloud service creator
 */
public class ConfigCloudServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // Reads the static field on each call, so any reassignment of configBaseUrl after class
        // load is picked up.
        return RestAPIConfiguration.configBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return ConfigRestAPIService.class;
    }
}
