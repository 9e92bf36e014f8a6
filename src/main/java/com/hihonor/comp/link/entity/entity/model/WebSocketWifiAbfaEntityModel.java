/*
 * Holds a WiFi block event: the blocked MAC, a device id and a time, all stored as strings.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WebSocketWifiAbfaEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -1853874558364896804L;
    /**
     * All three fields start as empty strings, so a fresh instance returns "" rather than null.
     */
    private String blockMac = "";
    private String deviceId = "";
    private String time = "";

    public String getBlockMac() {
        return this.blockMac;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getTime() {
        return this.time;
    }

    public void setBlockMac(String blockMac) {
        this.blockMac = blockMac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
