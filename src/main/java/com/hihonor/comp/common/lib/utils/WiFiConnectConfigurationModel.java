/*
 * Plain mutable bean carrying the inputs for a Wi-Fi reconnect between callers; setters store
 * values as given with no validation, and every field stays null or false until set.
 */
package com.hihonor.comp.common.lib.utils;

import android.net.wifi.WifiConfiguration;

public class WiFiConnectConfigurationModel {

    /**
     * Reconnect type taken from WiFiConnectManager; null until setType is called.
     */
    private WiFiConnectManager.WifiReconnectType type;
    /** ssid模式 */
    private String ssidMode;
    /** ssid字段 */
    private String ssid;
    /** 是否隐藏 */
    private boolean hide;
    /**
     * WifiConfiguration reference stored and returned as given; this class does not copy it.
     */
    private WifiConfiguration oldConfig;
    private String wepKey;

    public WifiConfiguration getOldConfig() {
        return oldConfig;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsidMode() {
        return ssidMode;
    }

    public WiFiConnectManager.WifiReconnectType getType() {
        return type;
    }

    public String getWepKey() {
        return wepKey;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setOldConfig(WifiConfiguration oldConfig) {
        this.oldConfig = oldConfig;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidMode(String ssidMode) {
        this.ssidMode = ssidMode;
    }

    public void setType(WiFiConnectManager.WifiReconnectType type) {
        this.type = type;
    }

    public void setWepKey(String wepKey) {
        this.wepKey = wepKey;
    }
}
