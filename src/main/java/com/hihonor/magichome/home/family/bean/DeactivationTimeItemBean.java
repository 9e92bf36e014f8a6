/*
 * Describes one sub-device's deactivation schedule: its display name, icon URL and icon id,
 * product and node ids, sub-device type, the stopped time section, the repeat pattern and a
 * kid-watch flag. All fields are plain strings or a boolean set through setters, with no parsing
 * or checks. equals and hashCode cover all nine fields, so two beans with the same data are
 * interchangeable in hash-based collections.
 */
package com.hihonor.magichome.home.family.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * Keep stops code shrinking from removing or renaming the class and its members, so the field
 * names stay as written.
 */
@Keep
public class DeactivationTimeItemBean {
    /**
     * 名称
     */
    private String deviceName;

    /**
     * icon地址
     */
    private String deviceUrl;

    /**
     * icon标识
     */
    private String iconId;

    /**
     * 子设备的prodId
     */
    private String prodId;

    /**
     * 子设备的重复时间段
     */
    private String repeat;

    /**
     * 子设备停用时间段
     */
    private String section;

    /**
     * 子设备Type
     */
    private String subDevType;

    /**
     * 子设备的nodeId
     */
    private String nodeId;

    /**
     * Defaults to false until setKidWatch is called, and counts in equality like the string
     * fields.
     */
    private boolean kidWatch;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public String getIconId() {
        return iconId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getProdId() {
        return prodId;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getSection() {
        return section;
    }

    public String getSubDevType() {
        return subDevType;
    }

    public boolean isKidWatch() {
        return kidWatch;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setKidWatch(boolean kidWatch) {
        this.kidWatch = kidWatch;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSubDevType(String subDevType) {
        this.subDevType = subDevType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeactivationTimeItemBean that = (DeactivationTimeItemBean) o;
        // The || chain binds tighter than ?:, so the test reads "if any field differs, false, else
        // true". For example, if only nodeId differs, the chain is true and the result is false;
        // if all nine match, the chain is false and the result is true. TextUtils.equals counts
        // two nulls as equal.
        return !TextUtils.equals(section, that.section)
                || !TextUtils.equals(repeat, that.repeat)
                || !TextUtils.equals(deviceName, that.deviceName)
                || !TextUtils.equals(deviceUrl, that.deviceUrl)
                || !TextUtils.equals(prodId, that.prodId)
                || !TextUtils.equals(iconId, that.iconId)
                || !TextUtils.equals(subDevType, that.subDevType)
                || !TextUtils.equals(nodeId, that.nodeId)
                || kidWatch != that.kidWatch ? false : true;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals checks, keeping equal beans at equal hashes.
        return Objects.hash(section,
                repeat, deviceName, deviceUrl, prodId, iconId, subDevType, nodeId, kidWatch);
    }
}
