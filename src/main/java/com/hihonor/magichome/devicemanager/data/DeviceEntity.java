/*
 * One device record made of private strings, read and written through plain getters and setters.
 * It is the list element of DeleteShareDeviceEntity. Only the default constructor exists, so all
 * fields stay null until their setters run.
 */
package com.hihonor.magichome.devicemanager.data;

/**
 * No equals or hashCode is defined, so lists of these compare and remove entries by identity, not
 * by devId.
 */
public class DeviceEntity {
    //devId 设备ID
    private String devId;
    //partnerId 厂商ID
    private String partnerId;
    //prdId 设备型号
    private String prdId;
    //pluginId 插件ID
    private String pluginId;
    private String thirdDevId;
    //mac 设备mac
    private String mac;
    //verifyId 校验ID
    private String verifyId;
    //sn 设备SN
    private String sn;
    //deviceName 设备名称
    private String deviceName;
    //userRole 用户角色
    private String userRole;

    public String getDevId() {
        return devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The MAC comes back exactly as it was set, with no change to case or separators.
     */
    public String getMac() {
        return mac;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getSn() {
        return sn;
    }

    public String getThirdDevId() {
        return thirdDevId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getVerifyId() {
        return verifyId;
    }

    /**
     * Setters store values as given, including null or empty strings, and no field's format is
     * checked.
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }
}
