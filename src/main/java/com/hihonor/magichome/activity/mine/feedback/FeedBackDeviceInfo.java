/*
 * Mutable record describing one device in the feedback device list. Every field is public and most
 * also have a setter, so values can be written either way. DeviceListServiceImp.getDeviceList
 * filters entries on prodType and devInfo and sorts them by deviceTitle, and MyDeviceUtilService
 * reads prodId and deviceIconId to resolve an icon URL.
 */
package com.hihonor.magichome.activity.mine.feedback;

public class FeedBackDeviceInfo {
    public String offeringCode;/* [相关类]:offeringCode(产品代码) */

    public String deviceTitle;/* [相关类]:deviceTitle(设备名) */

    public String deviceIconBaseUrl;/* [相关类]:deviceIconBaseUrl(图标基路径) */

    public String deviceIconId;/* [相关类]:deviceIconId(图标id) */

    public String type;

    public String prodId;

    public String prodType;

    public String devVersion;

    public String devId;

    public String devModel;

    public String nodeId;

    public String pluginName;

    public String pluginVersion;

    /**
     * This is a primitive int, so an unset subModId reads as 0 rather than null.
     */
    public int subModId;

    /**
     * For prodType 09C or 001, a null devInfo makes DeviceListServiceImp.getDeviceList drop the
     * entry.
     */
    public String devInfo;

    public String manufactureId;

    public String extra;

    /**
     * label, partnerId, deviceIconBaseUrl and manufactureId have setters but no getters, so they
     * can be read only through the public fields.
     */
    public String label;

    public String partnerId;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public void setSubModId(int subModId) {
        this.subModId = subModId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevInfo() {
        return devInfo;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public String getDeviceIconId() {
        return deviceIconId;
    }

    /**
     * Used as the sort key in DeviceListServiceImp.getDeviceList, where titles are compared with a
     * Collator for the system locale.
     */
    public String getDeviceTitle() {
        return deviceTitle;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getOfferingCode() {
        return offeringCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    /**
     * MyDeviceUtilService passes this value, together with getDeviceIconId, as the first two
     * values to DeviceUtil.getIconUrl.
     */
    public String getProdId() {
        return prodId;
    }

    /**
     * Drives the filter in DeviceListServiceImp.getDeviceList, where a null value drops the entry.
     */
    public String getProdType() {
        return prodType;
    }

    public String getType() {
        return type;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevVersion(String devVersion) {
        this.devVersion = devVersion;
    }

    public void setDeviceIconBaseUrl(String deviceIconBaseUrl) {
        this.deviceIconBaseUrl = deviceIconBaseUrl;
    }

    public void setDeviceIconId(String deviceIconId) {
        this.deviceIconId = deviceIconId;
    }

    public void setDeviceTitle(String deviceTitle) {
        this.deviceTitle = deviceTitle;
    }

    public void setManufactureId(String manufactureId) {
        this.manufactureId = manufactureId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setOfferingCode(String offeringCode) {
        this.offeringCode = offeringCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    @Override
    public String toString() {
        // Covers every field except extra, label and partnerId. subModId is printed in quotes like
        // the strings, for example subModId='0', and a null string prints as the word null, for
        // example devId='null'.
        return "FeedBackDeviceInfo{" + "offeringCode='" + offeringCode + '\''
                + ", deviceTitle='" + deviceTitle + '\'' + ", deviceIconBaseUrl='" + deviceIconBaseUrl + '\''
                + ", deviceIconId='" + deviceIconId + '\'' + ", type='" + type + '\'' + ", prodId='" + prodId + '\''
                + ", prodType='" + prodType + '\'' + ", devVersion='" + devVersion + '\'' + ", devId='" + devId + '\''
                + ", devModel='" + devModel + '\'' + ", nodeId='" + nodeId + '\'' + ", pluginName='" + pluginName + '\''
                + ", pluginVersion='" + pluginVersion + '\'' + ", subModId='" + subModId + '\'' + ", devInfo='" + devInfo
                + '\'' + ", manufactureId='" + manufactureId + '\'' + '}';
    }
}
