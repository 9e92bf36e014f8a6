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
    private String extraInfo;

    public LiteParams(String appId, String channelId, String countryCode, String appName,
            LiteLogInterceptor logInterceptor) {
        this.appId = appId;
        this.channelId = channelId;
        this.countryCode = countryCode;
        this.appName = appName;
        this.logInterceptor = logInterceptor;
    }

    /**
     * Extra information passed on to the sign-in pages; null when none was set.
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    public LiteParams setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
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
