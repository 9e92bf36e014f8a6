/*
 * Holds one app's usage record: its limit, usage time, icon, package, app name and device name.
 * Fields are filled through setters, and equals and hashCode compare all six values, so two beans
 * built from the same data match in hash-based collections.
 */
package com.hihonor.magichome.home.family.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * 应用使用时长详情子项目
 */
@Keep
public class AppUsageItemBean {

    /**
     * Defaults to 0 until setLimit is called, and takes part in equals and hashCode.
     */
    private int limit;

    /**
     * 应用使用时长
     */
    private float elapsedTime;

    private String icon;

    private String packageName;

    private String appName;

    /**
     * 设备名称
     */
    private String deviceName;

    public String getAppName() {
        return appName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public float getElapsedTime() {
        return elapsedTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getLimit() {
        return limit;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setElapsedTime(float elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppUsageItemBean that = (AppUsageItemBean) o;
        // TextUtils.equals treats two nulls as equal, so beans whose names or icon are unset still
        // match. The float elapsedTime is compared directly with ==.
        return limit == that.limit
                && elapsedTime == that.elapsedTime
                && TextUtils.equals(icon, that.icon)
                && TextUtils.equals(packageName, that.packageName)
                && TextUtils.equals(appName, that.appName)
                && TextUtils.equals(deviceName, that.deviceName);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal beans give equal hashes; the
        // different field order does not matter.
        return Objects.hash(limit, icon,
                elapsedTime, packageName, appName, deviceName);
    }
}
