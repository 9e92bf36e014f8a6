/*
 * Describes one service entry in a device event: sid and ts strings, a loosely typed data map, and
 * DeviceAccessData, WiFiPowerData and WifiAttacker objects. Each value is exposed through a plain
 * getter and setter.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

import com.google.gson.internal.LinkedTreeMap;

@Keep
public class DeviceServiceInfo {
    /**
     * This is a raw Gson LinkedTreeMap, so its keys and value types are not checked here and a
     * reader must cast each value itself. The map keeps insertion order.
     */
    private LinkedTreeMap data;
    private DeviceAccessData deviceAccessData;
    private String sid;
    private String ts;
    private WiFiPowerData wiFiPowerData;
    private WifiAttacker wifiAttacker;

    public LinkedTreeMap getData() {
        return data;
    }

    public DeviceAccessData getDeviceAccessData() {
        return deviceAccessData;
    }

    public String getSid() {
        return sid;
    }

    public String getTs() {
        return ts;
    }

    public WiFiPowerData getWiFiPowerData() {
        return wiFiPowerData;
    }

    public WifiAttacker getWifiAttacker() {
        return wifiAttacker;
    }

    public void setData(LinkedTreeMap data) {
        this.data = data;
    }

    public void setDeviceAccessData(DeviceAccessData deviceAccessData) {
        this.deviceAccessData = deviceAccessData;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setWiFiPowerData(WiFiPowerData wiFiPowerData) {
        this.wiFiPowerData = wiFiPowerData;
    }

    public void setWifiAttacker(WifiAttacker wifiAttacker) {
        this.wifiAttacker = wifiAttacker;
    }
}
