/*
 * Carries one connected device's record as private fields, each with a plain getter and setter.
 * The fields cover identifiers, naming, access and auth data, roles, gateway, online state and
 * three timestamps. No method computes, checks or converts anything, so every value comes back
 * exactly as stored.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ConnectedDeviceInfo implements Serializable {

    private String devId;
    private int accessType;
    /**
     * authcode is returned as stored; nothing here masks or validates it.
     */
    private String authcode;
    private int status;
    private int enabledRoles;
    private String nfcId;
    private String deviceName;
    private String prdId;
    private String udid;
    /**
     * devType is an int here, while DigitalDeviceBean in the same package keeps its device type as
     * a String.
     */
    private int devType;
    private String thirdDevId;
    private String partnerId;
    private String gateway;
    /**
     * online is kept as a String, unlike the int status, so callers compare it as text.
     */
    private String online;
    /**
     * The three times are longs with no unit or range enforced here; whatever a caller stores is
     * returned unchanged.
     */
    private long registerTime;
    private long onlineTime;
    private long offlineTime;
    /**
     * A fixed serialVersionUID lets Java serialization keep reading earlier streams after
     * compatible field additions; changing the value makes copies written before the change
     * unreadable.
     */
    private static final long serialVersionUID = 7894578782145558024L;

    public int getAccessType() {
        return accessType;
    }

    public String getAuthcode() {
        return authcode;
    }

    public String getDevId() {
        return devId;
    }

    public int getDevType() {
        return devType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getEnabledRoles() {
        return enabledRoles;
    }

    public String getGateway() {
        return gateway;
    }

    public String getNfcId() {
        return nfcId;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public String getOnline() {
        return online;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrdId() {
        return prdId;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public int getStatus() {
        return status;
    }

    public String getThirdDevId() {
        return thirdDevId;
    }

    public String getUdid() {
        return udid;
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

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEnabledRoles(int enabledRoles) {
        this.enabledRoles = enabledRoles;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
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
