/*
 * Carries the display strings for the device connection screens. These cover status texts for
 * connecting, failure and not-found, the manufacturer and product names, and the text of the guide
 * dialogs and BLE tips. Every field is a String with a plain getter and setter. Nothing is
 * defaulted, so any text that was never set reads as null, and choosing a fallback is left to
 * whoever shows it.
 */
package com.hihonor.magichome.deviceconnecting.bean;

import androidx.annotation.Keep;

/**
 * 用于展示的文本内容
 **/
@Keep
public class DisplayTextInfo {
    /**
     * 设备配网字样
     */
    private String deviceConnecting;

    /**
     * 设备配网失败字样
     **/
    private String deviceConnectFail;

    /**
     * 设备配网找不到设备字样
     **/
    private String deviceConnectNoFound;

    /**
     * 设备厂商名称
     */
    private String manufactureName;
    /**
     * 设备名称
     */
    private String prdName;
    /**
     * 设备类型
     */
    private String prdTypeName;
    /**
     * 切换wifi指引弹框内容
     */
    private String switchWifiGuideContent;
    /**
     * 配置指引弹框内容
     */
    private String configGuideContent;

    /**
     * 蓝牙配网tips
     */
    private String bleDeviceConnectTips;

    /**
     * Each getter returns the stored reference directly, so an unset field gives null rather than
     * an empty string.
     */
    public String getBleDeviceConnectTips() {
        return bleDeviceConnectTips;
    }

    public String getConfigGuideContent() {
        return configGuideContent;
    }

    public String getDeviceConnectFail() {
        return deviceConnectFail;
    }

    public String getDeviceConnectNoFound() {
        return deviceConnectNoFound;
    }

    public String getDeviceConnecting() {
        return deviceConnecting;
    }

    public String getManufactureName() {
        return manufactureName;
    }

    public String getPrdName() {
        return prdName;
    }

    public String getPrdTypeName() {
        return prdTypeName;
    }

    public String getSwitchWifiGuideContent() {
        return switchWifiGuideContent;
    }

    /**
     * Each setter stores the value exactly as given, with no trimming, null check or length limit,
     * and a later call overwrites the earlier text.
     */
    public void setBleDeviceConnectTips(String bleDeviceConnectTips) {
        this.bleDeviceConnectTips = bleDeviceConnectTips;
    }

    public void setConfigGuideContent(String configGuideContent) {
        this.configGuideContent = configGuideContent;
    }

    public void setDeviceConnectFail(String deviceConnectFail) {
        this.deviceConnectFail = deviceConnectFail;
    }

    public void setDeviceConnectNoFound(String deviceConnectNoFound) {
        this.deviceConnectNoFound = deviceConnectNoFound;
    }

    public void setDeviceConnecting(String deviceConnecting) {
        this.deviceConnecting = deviceConnecting;
    }

    public void setManufactureName(String manufactureName) {
        this.manufactureName = manufactureName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public void setPrdTypeName(String prdTypeName) {
        this.prdTypeName = prdTypeName;
    }

    public void setSwitchWifiGuideContent(String switchWifiGuideContent) {
        this.switchWifiGuideContent = switchWifiGuideContent;
    }
}
