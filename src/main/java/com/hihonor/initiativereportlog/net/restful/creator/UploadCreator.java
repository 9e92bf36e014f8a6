/*
 * Points the upload service at the log channel URL. Unlike ConfigCloudServiceCreator, it overrides
 * the SSL socket factory type.
 */
package com.hihonor.initiativereportlog.net.restful.creator;

import com.hihonor.initiativereportlog.net.api.UploadRestAPIService;
import com.hihonor.initiativereportlog.net.restful.RestAPIConfiguration;
import com.hihonor.initiativereportlog.network.IRetrofitServiceCreator;
import com.hihonor.initiativereportlog.network.ssl.SslSocketFactoryType;

/**
 * 日志上传
 */
public class UploadCreator implements IRetrofitServiceCreator {

    @Override
    public String getBaseUrl() {
        return RestAPIConfiguration.uploadBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return UploadRestAPIService.class;
    }

    @Override
    public SslSocketFactoryType getSslSocketFactoryType() {
        // Returns NONE for this service; the code that consumes the type decides what NONE means.
        return SslSocketFactoryType.NONE;
    }
}
