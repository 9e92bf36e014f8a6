/*
 * Registers FileRequestService with the network module's Retrofit setup, giving it a fixed base
 * URL and no logging interceptor.
 */
package com.hihonor.magichome.download;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class FileRequestServiceCreator implements IRetrofitServiceCreator {
    private static final String DEFAULT_URL = "https://com.hihonor.magichome";

    @Override
    public boolean enableLoggingInterceptor() {
        return false;
    }

    @Override
    public String getBaseUrl() {
        return DEFAULT_URL;
    }

    @Override
    public Class<?> getServiceClz() {
        return FileRequestService.class;
    }
}
