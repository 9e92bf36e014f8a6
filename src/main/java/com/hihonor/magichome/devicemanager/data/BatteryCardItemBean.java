/*
 * One row of a battery card, with public fields that callers can set directly or through the
 * matching setters.
 */
package com.hihonor.magichome.devicemanager.data;

/**
 * 电池数据bean
 */
public class BatteryCardItemBean {
    /**
     * Stored as given. Nothing clamps it to 0..maxValue, so a level above maxValue or below zero
     * passes through.
     */
    public int batteryLevel;
    /**
     * Both an icon URL and an icon resource id are kept, and this bean does not choose between
     * them.
     */
    public String iconUrl;
    public int iconRes;
    public String label;
    public String deviceName;
    public String subtitle;
    public int maxValue;
    /**
     * A plain int whose meaning is not defined in this class; it stays 0 until set.
     */
    public int status;
    /**
     * Has a setter but no getter, so readers take the public field.
     */
    public int sortOrder;

    public int getStatus() {
        return status;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
