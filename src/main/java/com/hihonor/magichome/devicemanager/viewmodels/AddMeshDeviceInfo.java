/*
 * Holds one mesh device entry that fastjson reads or writes, with each field bound to a JSON key
 * by its @JSONField name and reached through plain getters and setters. Nothing here assigns
 * defaults, so a key missing from the JSON leaves its field null, or 0 for the int fields.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import com.alibaba.fastjson.annotation.JSONField;

public class AddMeshDeviceInfo {

    private static final int DEFAULT_STATUS = -1;

    @JSONField(name = "mac")
    private String mac;

    @JSONField(name = "proId")
    private String proId;

    /**
     * Read and written under the JSON key "rssi", not under the field name, so any JSON for this
     * class must use that key.
     */
    @JSONField(name = "rssi")
    private int signalStrength;

    @JSONField(name = "status")
    private int status;

    @JSONField(name = "deviceSn")
    private String deviceSn;

    @JSONField(name = "ssid")
    private String ssid;

    @JSONField(name = "deviceTypeName")
    private String deviceTypeName;

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getMac() {
        return mac;
    }

    public String getProId() {
        return proId;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public String getSsid() {
        return ssid;
    }

    public int getStatus() {
        return status;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
