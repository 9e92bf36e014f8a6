/*
 * Describes one changed device record as twelve private string fields, each read and written
 * through a plain getter and setter. Nothing is validated, and every field stays null until set.
 */
package com.hihonor.magichome.devicemanager.data;

/**
 * Shares devId, prdId, pluginId, thirdDevId, mac, verifyId, sn, deviceName and userRole with
 * DeviceEntity, and adds deviceDataType, deviceRoomName and functionName. It has no partnerId.
 */
public class DataChangeEntity {
    /**
     * A string tag for the kind of data. Its allowed values are not defined in this class.
     */
    private String deviceDataType;
    private String deviceName;
    /**
     * Spelled prdId as in DeviceEntity, not prodId as in CameraDeviceInfo, which matters to code
     * that copies fields by name.
     */
    private String prdId;
    private String verifyId;
    private String deviceRoomName;
    private String devId;
    private String pluginId;
    private String mac;
    private String thirdDevId;
    private String sn;
    private String userRole;
    /**
     * Has the same name as the field in DeleteShareDeviceEntity and is kept as free text.
     */
    private String functionName;

    public String getDevId() {
        return devId;
    }

    public String getDeviceDataType() {
        return deviceDataType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceRoomName() {
        return deviceRoomName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getMac() {
        return mac;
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

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDeviceDataType(String deviceDataType) {
        this.deviceDataType = deviceDataType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceRoomName(String deviceRoomName) {
        this.deviceRoomName = deviceRoomName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setMac(String mac) {
        this.mac = mac;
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
