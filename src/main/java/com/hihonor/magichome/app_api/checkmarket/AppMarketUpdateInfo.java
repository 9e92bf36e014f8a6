/*
 * Holds three strings describing an app market update, the raw JSON plus a version code and name,
 * and is the value handed to OnCheckerCallBack.
 */
package com.hihonor.magichome.app_api.checkmarket;

import androidx.annotation.Keep;

/**
 * Keep tells code shrinkers not to remove or rename this class or its members.
 */
@Keep
public class AppMarketUpdateInfo {

    private String appMarketJson;

    /**
     * The version code is stored as a String, so any numeric comparison needs parsing by the
     * caller.
     */
    private String versionCode;

    private String versionName;

    public String getAppMarketJson() {
        return appMarketJson;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppMarketJson(String appMarketJson) {
        this.appMarketJson = appMarketJson;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
