/*
 * Holds a MAC, an SSID and a device name as strings. Each stays null until set, and the accessors
 * pass values through unchanged. The nested ThirdType class declares no members.
 */
package com.hihonor.magichome.scene.model;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation keeps this class and its accessors through code shrinking.
 */
@Keep
public class SceneSdkParamBean {

    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    private String ssid;
    private String devName;

    public static class ThirdType {
    }
}
