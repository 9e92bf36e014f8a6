/*
 * Plain holder for an update request's app id and current version code. Both are kept as strings,
 * and @Keep preserves the field names from shrinking.
 */
package com.hihonor.magichome.appupdate.app.model;

import androidx.annotation.Keep;

/**
 * 应用更新请求
 */
@Keep
public class AppUpdateReq {
    private String appId;

    private String currentVersionCode;

    public String getAppId() {
        return appId;
    }

    public String getCurrentVersionCode() {
        return currentVersionCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCurrentVersionCode(String currentVersionCode) {
        this.currentVersionCode = currentVersionCode;
    }
}
