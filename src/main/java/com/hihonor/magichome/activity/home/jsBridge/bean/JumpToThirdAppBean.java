package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

/**
 * One entry of the "jumpThirdAppWhiteList" config: an app the page may open, the partner that
 * owns it and where it can be downloaded.
 */
@Keep
public class JumpToThirdAppBean {
    private String packageName;

    private String partnerId;

    private String downloadUrl;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
