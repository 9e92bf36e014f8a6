/*
 * Holds the details of a partner app: its partner id, name, package name, a download link, a
 * device-detail deep link and the lowest version code for that link. The values are accessed
 * through plain getters and setters that do no checks.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;

@Keep
public class ThirdAppBean {
    private String partnerId;

    private String appName;

    private String packageName;

    private String downloadUrl;

    private String devDetailDeeplink;

    /**
     * A long that stays 0 until setDevDetailLinkMinVerCode is called, so a reader cannot tell an
     * unset value from an explicit 0.
     */
    private long devDetailLinkMinVerCode;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDevDetailDeeplink() {
        return devDetailDeeplink;
    }

    public void setDevDetailDeeplink(String devDetailDeeplink) {
        this.devDetailDeeplink = devDetailDeeplink;
    }

    public long getDevDetailLinkMinVerCode() {
        return devDetailLinkMinVerCode;
    }

    public void setDevDetailLinkMinVerCode(long devDetailLinkMinVerCode) {
        this.devDetailLinkMinVerCode = devDetailLinkMinVerCode;
    }
}
