/*
 * Holds an app's name, package name, icon link, download link and version code as public string
 * fields. Each getter returns a fallback when the field is null or empty, so callers never receive
 * null. Every field except versionCode also has a setter.
 */
package com.hihonor.magichome.utils.source;

import android.text.TextUtils;

public class SourceBean {

    public String appName = "";
    public String packageName = "";
    public String iconUrl = "";
    public String downloadUrl = "";
    /**
     * Kept as a string. The getter falls back to "0" rather than "" when this is null or empty.
     */
    public String versionCode = "0";


    public String getIconUrl() {
        return TextUtils.isEmpty(iconUrl) ? "" : iconUrl;
    }

    public String getAppName() {
        return TextUtils.isEmpty(appName) ? "" : appName;
    }

    public String getDownloadUrl() {
        return TextUtils.isEmpty(downloadUrl) ? "" : downloadUrl;
    }

    public String getPackageName() {
        return TextUtils.isEmpty(packageName) ? "" : packageName;
    }

    /**
     * An empty or null value reads back as "0", matching the field's default.
     */
    public String getVersionCode() {
        return TextUtils.isEmpty(versionCode) ? "0" : versionCode;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
