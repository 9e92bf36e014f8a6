package com.hihonor.sceneservice.client.entity;

import androidx.annotation.Keep;

/**
 * A WLAN network the phone has joined before, as the scene service lists it.
 */
@Keep
public class HistoryWifiInfo {
    private String ssid;

    private String preSharedKey;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPreSharedKey() {
        return preSharedKey;
    }

    public void setPreSharedKey(String preSharedKey) {
        this.preSharedKey = preSharedKey;
    }
}
