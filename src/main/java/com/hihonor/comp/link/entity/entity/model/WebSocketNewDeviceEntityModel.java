/*
 * Describes a device reported over a WebSocket: its MAC, SSID, status, time and signal readings.
 * Every field starts at "" or 0 rather than null, so a partly filled instance still yields values.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WebSocketNewDeviceEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 2103020203967735069L;
    private String mac = "";
    private String newRssi = "";
    /**
     * rssi is an int, while the related newRssi and weakRssi are Strings. Code that compares them
     * has to convert one side first.
     */
    private int rssi = 0;
    private String ssid = "";
    private int status = 0;
    private String time = "";
    private String weakRssi = "";

    public String getMac() {
        return this.mac;
    }

    public String getNewRssi() {
        return this.newRssi;
    }

    public int getRssi() {
        return this.rssi;
    }

    public String getSsid() {
        return this.ssid;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTime() {
        return this.time;
    }

    public String getWeakRssi() {
        return this.weakRssi;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNewRssi(String newRssi) {
        this.newRssi = newRssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWeakRssi(String weakRssi) {
        this.weakRssi = weakRssi;
    }
}
