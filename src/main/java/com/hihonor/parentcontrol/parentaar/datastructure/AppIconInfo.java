/*
 * Gson data object for an app icon entry: package name, icon URL and update time. The icon URL
 * uses the JSON key "icon", while the other two fields use their own field names, so renaming
 * packageName or updateTime changes their JSON keys.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * appIconInfo
 */
public class AppIconInfo {
    @Expose
    private String packageName;

    @Expose
    @SerializedName("icon")
    private String iconUrl;

    @Expose
    private long updateTime;

    public String getPkgName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setPkgName(String pkgName) {
        this.packageName = pkgName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "AppIconInfo{" + "packageName='" + packageName + '\'' + ", icon='" + iconUrl + '\'' + ", updateTime='"
                + updateTime + '\'' + '}';
    }
}
