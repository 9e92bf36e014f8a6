/*
 * Holds one device data change notice as a mutable bean. It carries language and country codes,
 * plugin id, prdId, user role, devId and a device data type string. Every field is set only
 * through its setter, with no checks, so each stays null until set. @Keep stops code shrinking
 * from removing or renaming the class and its members, which matters when they are read or filled
 * by name at run time.
 */
package com.hihonor.magichome.devicemanager.data.pluginnotify;

import androidx.annotation.Keep;

/**
 * 设备数据变更
 *
 */
@Keep
public class NotifyDataChangeBean {
    /**
     * 语言编码
     */
    private String language;
    /**
     * 国家编码
     */
    private String countryCode;
    /**
     * 插件id
     */
    private String pluginId;
    /**
     * 设备类型id
     */
    private String prdId;
    /**
     * 用户角色
     */
    private String userRole;
    /**
     * 设备唯一序列号
     */
    private String devId;
    /**
     * 设备数据类型
     */
    private String deviceDataType;

    public String getCountryCode() {
        return countryCode;
    }

    public String getDevId() {
        return devId;
    }

    public String getDeviceDataType() {
        return deviceDataType;
    }

    public String getLanguage() {
        return language;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * deviceDataType is the one field this bean has beyond those in NotifyDeleteDeviceBean; it is
     * stored as a plain string with no check on its value.
     */
    public void setDeviceDataType(String deviceDataType) {
        this.deviceDataType = deviceDataType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
