/*
 * Holds one newly reported device: status, MAC, signal strength, device info text and a time
 * string, each bound to a fixed JSON key, plus a local flag telling whether the entry came from a
 * notification.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import com.alibaba.fastjson.annotation.JSONField;

public class NewMeshDevice {
    @JSONField(name = "status")
    private int status;

    @JSONField(name = "mac")
    private String mac;

    @JSONField(name = "rssi")
    private int rssi;

    @JSONField(name = "devInfo")
    private String devInfo;

    @JSONField(name = "time")
    private String time;

    /**
     * Unlike the other fields it carries no JSON key annotation; it is read and written through
     * getIsNotify and setIsNotify.
     */
    private boolean isFromNotify;

    /**
     * Status and rssi start at -1 and the strings at empty, so a field left unset after parsing
     * reads as these values rather than 0 or null.
     */
    public NewMeshDevice() {
        this.status = -1;
        this.mac = "";
        this.rssi = -1;
        this.devInfo = "";
        this.time = "";
        this.isFromNotify = false;
    }

    public String getDevInfo() {
        return devInfo;
    }

    public boolean getIsNotify() {
        return isFromNotify;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public void setIsNotify(boolean isFromNotify) {
        this.isFromNotify = isFromNotify;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
