/*
 * Stand-in for the route service SDK's request settings (no registry serves the SDK): the app
 * name and service country a route is looked up for.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;

public class GrsBaseInfo {
    private String countrySource;

    private String appName;
    private String serCountry;
    private String issueCountry;

    public GrsBaseInfo() {
    }

    /**
     * The context is ignored in this stub, so every field starts null, just as with the
     * no-argument constructor.
     */
    public GrsBaseInfo(Context context) {
    }

    private String androidVersion;
    private String deviceModel;
    private String romVersion;
    private String uid;
    private String versionName;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public String getCountrySource() {
        return countrySource;
    }

    public void setCountrySource(String countrySource) {
        this.countrySource = countrySource;
    }

    public String getIssueCountry() {
        return issueCountry;
    }

    public void setIssueCountry(String issueCountry) {
        this.issueCountry = issueCountry;
    }
}
