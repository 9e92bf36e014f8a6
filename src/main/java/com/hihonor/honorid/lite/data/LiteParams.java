package com.hihonor.honorid.lite.data;

import com.hihonor.honorid.LiteLogInterceptor;

/**
 * The settings the sign-in lite SDK is started with, made by LiteParamsBuilder.
 */
public class LiteParams {
    private final String appId;
    private final String channelId;
    private final String countryCode;
    private final String appName;
    private final LiteLogInterceptor logInterceptor;

    public LiteParams(String appId, String channelId, String countryCode, String appName,
            LiteLogInterceptor logInterceptor) {
        this.appId = appId;
        this.channelId = channelId;
        this.countryCode = countryCode;
        this.appName = appName;
        this.logInterceptor = logInterceptor;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public LiteLogInterceptor getLogInterceptor() {
        return logInterceptor;
    }
}
