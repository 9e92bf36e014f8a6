/*
 * Serializable bean for one device record. It holds identifiers (devId, thirdDevId, udid, sn, mac,
 * prdId, partnerId), name and info strings, integer codes such as accessType, devType,
 * enabledRoles and status, and three long time values. Every member is plain get/set with no
 * checks or conversion, so strings start null and numbers start at 0 until a setter or a
 * deserializer fills them. DeviceListResp carries a list of these records.
 */
package com.hihonor.magichome.devicemanager.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 设备对象
 */
@Keep
public class DeviceInfoItem implements Serializable {
    /**
     * Same value as DeviceListBean's; each UID is checked only against its own class, so the match
     * causes no conflict.
     */
    private static final long serialVersionUID = -440919509964117799L;
    private int accessType;
    private String authcode;
    private String devId;
    private int devType;
    private String deviceInfo;
    private String deviceName;
    private int enabledRoles;
    private String gateway;
    private String mac;
    /**
     * offlineTime, onlineTime and registerTime are longs so that large time values fit. The class
     * defines no unit for them.
     */
    private long offlineTime;
    /**
     * online is a string, while status below is an int; the class does no mapping between them.
     */
    private String online;
    private long onlineTime;
    private String partnerId;
    private String prdId;
    private long registerTime;
    private String sn;
    /**
     * This status is an int, unlike the string status in ApplyQueryDeviceStatus, so the STATUS_
     * constants there do not apply to it directly.
     */
    private int status;
    private String thirdDevId;
    private String udid;

    public int getAccessType() {
        return this.accessType;
    }

    public String getAuthcode() {
        return this.authcode;
    }

    public String getDevId() {
        return this.devId;
    }

    public int getDevType() {
        return this.devType;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getEnabledRoles() {
        return this.enabledRoles;
    }

    public String getGateway() {
        return this.gateway;
    }

    public String getMac() {
        return this.mac;
    }

    public long getOfflineTime() {
        return this.offlineTime;
    }

    public String getOnline() {
        return this.online;
    }

    public long getOnlineTime() {
        return this.onlineTime;
    }

    public String getPartnerId() {
        return this.partnerId;
    }

    public String getPrdId() {
        return this.prdId;
    }

    public long getRegisterTime() {
        return this.registerTime;
    }

    public String getSn() {
        return this.sn;
    }

    public int getStatus() {
        return this.status;
    }

    public String getThirdDevId() {
        return this.thirdDevId;
    }

    public String getUdid() {
        return this.udid;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEnabledRoles(int enabledRoles) {
        this.enabledRoles = enabledRoles;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
