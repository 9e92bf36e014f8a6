/*
 * Holds the fields of a request to add a WiFi profile. They cover the SSID, authentication and
 * security modes, the secret and key index, an enable flag, and optional WISPr user and password.
 * Each field has a plain getter and setter and no checks.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WifiAddProfileRequestEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -4602587843855437948L;
    /**
     * The three int fields start at -1, not Java's default 0, so a request left untouched carries
     * -1 in each.
     */
    private int profileEnable = -1;
    private String wifiAuthMode = "";
    private String wifiAuthSecret = "";
    private int wifiKeyIndex = -1;
    private String wifiSecMode = "";
    private String wifiSsid = "";
    private int wifiWisprEnable = -1;
    /**
     * The only field with no initializer, so getWifiWisprPwd returns null, not "", until it is
     * set.
     */
    private String wifiWisprPwd;
    private String wifiWisprUser = "";

    public int getProfileEnable() {
        return this.profileEnable;
    }

    public String getWifiAuthMode() {
        return this.wifiAuthMode;
    }

    public String getWifiAuthSecret() {
        return this.wifiAuthSecret;
    }

    public int getWifiKeyIndex() {
        return this.wifiKeyIndex;
    }

    public String getWifiSecMode() {
        return this.wifiSecMode;
    }

    public String getWifiSsid() {
        return this.wifiSsid;
    }

    public int getWifiWisprEnable() {
        return this.wifiWisprEnable;
    }

    public String getWifiWisprPwd() {
        return this.wifiWisprPwd;
    }

    public String getWifiWisprUser() {
        return this.wifiWisprUser;
    }

    public void setProfileEnable(int profileEnable) {
        this.profileEnable = profileEnable;
    }

    public void setWifiAuthMode(String wifiAuthMode) {
        this.wifiAuthMode = wifiAuthMode;
    }

    public void setWifiAuthSecret(String wifiAuthSecret) {
        this.wifiAuthSecret = wifiAuthSecret;
    }

    public void setWifiKeyIndex(int wifiKeyIndex) {
        this.wifiKeyIndex = wifiKeyIndex;
    }

    public void setWifiSecMode(String wifiSecMode) {
        this.wifiSecMode = wifiSecMode;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWifiWisprEnable(int wifiWisprEnable) {
        this.wifiWisprEnable = wifiWisprEnable;
    }

    public void setWifiWisprPwd(String wifiWisprPwd) {
        this.wifiWisprPwd = wifiWisprPwd;
    }

    public void setWifiWisprUser(String wifiWisprUser) {
        this.wifiWisprUser = wifiWisprUser;
    }
}
