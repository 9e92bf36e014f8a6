/*
 * Mutable holder for one device's identity, product, user, network and plugin details, each kept
 * as a string. Setters store values unchecked, so null or empty strings pass through and getters
 * return them unchanged. Among the shown code only the node id is read:
 * MagicLinkService.guideBiPoint takes it from the instance held by App and adds it to every guide
 * BI report.
 */
package com.hihonor.comp.common.lib.linkservice;

public class HonorTransInfo {

    private String mDeviceId;

    /**
     * Free-form string; no set of allowed status values is enforced here.
     */
    private String mDeviceStatus;

    private String mDeviceName;

    private String mDeviceModel;

    private String mProductType;

    private String mProductId;

    private String mProductName;

    private String mUserId;

    private String mCountryCode;

    /**
     * Sent under the nodeId bundle key with each guide BI report, so a null here gives a null
     * nodeId entry rather than an error.
     */
    private String mNodeId;

    private String mLocalIp;

    private String mPluginId;

    /**
     * Kept as whatever text the caller supplies; no format check is made.
     */
    private String mMac;

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getDeviceStatus() {
        return mDeviceStatus;
    }

    public String getLocalIp() {
        return mLocalIp;
    }

    public String getMac() {
        return mMac;
    }

    public String getNodeId() {
        return mNodeId;
    }

    public String getPluginId() {
        return mPluginId;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getProductType() {
        return mProductType;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.mDeviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.mDeviceStatus = deviceStatus;
    }

    public void setLocalIp(String localIp) {
        this.mLocalIp = localIp;
    }

    public void setMac(String mac) {
        this.mMac = mac;
    }

    public void setNodeId(String nodeId) {
        this.mNodeId = nodeId;
    }

    public void setPluginId(String pluginId) {
        this.mPluginId = pluginId;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public void setProductType(String productType) {
        this.mProductType = productType;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}
