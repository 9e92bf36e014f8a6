/*
 * Read-only record of one app's usage, set once in the constructor and never changed, since there
 * are no setters. @Keep stops code shrinking from removing or renaming the class or its fields.
 */
package com.hihonor.magichome.capability.model;

import androidx.annotation.Keep;

/**
 * 一个应用的使用情况：名称、包名、图标、限制时长与已用时长
 */
@Keep
public class AppUsageItemBean {
    private String appName;

    private String packageName;

    private String icon;

    private int limit;

    private float elapsedTime;

    public AppUsageItemBean(String appName, String packageName, String icon, int limit, float elapsedTime) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
        this.limit = limit;
        this.elapsedTime = elapsedTime;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }

    public int getLimit() {
        return limit;
    }

    public float getElapsedTime() {
        return elapsedTime;
    }
}
