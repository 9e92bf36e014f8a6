/*
 * Collects initialization settings in public mutable fields and passes them, in order, to a new
 * LiteParams on build. appName has no setter and stays null unless the field is assigned directly,
 * and every other unset field is also passed as null.
 */
package com.hihonor.honorid.lite.data;

import com.hihonor.honorid.LiteLogInterceptor;

public class LiteParamsBuilder {
    public String appId;
    public String channelId;
    public String countryCode;
    public String appName;
    public LiteLogInterceptor logInterceptor;

    public LiteParamsBuilder() {
    }

    public LiteParams build() {
        return new LiteParams(appId, channelId, countryCode, appName, logInterceptor);
    }

    public LiteParamsBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public LiteParamsBuilder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public LiteParamsBuilder setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public LiteParamsBuilder setLogInterceptor(LiteLogInterceptor logInterceptor) {
        this.logInterceptor = logInterceptor;
        return this;
    }
}
