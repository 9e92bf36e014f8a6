/*
 * Holds the wifi security settings as plain fields with getters and setters. These are an
 * authentication mode, basic and WPA encryption mode strings, four WEP key strings with a key
 * index, a WPA pre-shared key, and WPS and restart integers. Text fields start at "" and integer
 * fields at -1 until set, and no setter checks its argument.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * The security setting of wifi, input and output.
 */
public class WifiSecuritySettingsIoEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 6156321433488349566L;

    private String wifiAuthMode = "";

    private String wifiBasicEncryptionModes = "";

    private String wifiWpaEncryptionModes = "";

    /**
     * The four WEP keys are separate fields, and nothing here ties wifiWepKeyIndex to one of them
     * or checks that it is in range.
     */
    private String wifiWepKey1 = "";

    private String wifiWepKey2 = "";

    private String wifiWepKey3 = "";

    private String wifiWepKey4 = "";

    private int wifiWepKeyIndex = -1;

    /**
     * Kept as a plain String with the same "" default, so setting it to null makes getWifiWpaPsk
     * return null.
     */
    private String wifiWpaPsk = "";

    private int wifiWpsEnbl = -1;

    private int wifiWpsCfg = -1;

    private int wifiRestart = -1;

    public String getWifiAuthMode() {
        return wifiAuthMode;
    }

    public String getWifiBasicEncryptionModes() {
        return wifiBasicEncryptionModes;
    }

    public int getWifiRestart() {
        return wifiRestart;
    }

    public String getWifiWepKey1() {
        return wifiWepKey1;
    }

    public String getWifiWepKey2() {
        return wifiWepKey2;
    }

    public String getWifiWepKey3() {
        return wifiWepKey3;
    }

    public String getWifiWepKey4() {
        return wifiWepKey4;
    }

    public int getWifiWepKeyIndex() {
        return wifiWepKeyIndex;
    }

    public String getWifiWpaEncryptionModes() {
        return wifiWpaEncryptionModes;
    }

    public String getWifiWpaPsk() {
        return wifiWpaPsk;
    }

    public int getWifiWpsCfg() {
        return wifiWpsCfg;
    }

    public int getWifiWpsEnbl() {
        return wifiWpsEnbl;
    }

    /**
     * Each setter replaces the field with its argument, null included, so a getter for a text
     * field can return null after setX(null).
     */
    public void setWifiAuthMode(String wifiAuthMode) {
        this.wifiAuthMode = wifiAuthMode;
    }

    public void setWifiBasicEncryptionModes(String wifiBasicEncryptionModes) {
        this.wifiBasicEncryptionModes = wifiBasicEncryptionModes;
    }

    public void setWifiRestart(int wifiRestart) {
        this.wifiRestart = wifiRestart;
    }

    public void setWifiWepKey1(String wifiWepKey1) {
        this.wifiWepKey1 = wifiWepKey1;
    }

    public void setWifiWepKey2(String wifiWepKey2) {
        this.wifiWepKey2 = wifiWepKey2;
    }

    public void setWifiWepKey3(String wifiWepKey3) {
        this.wifiWepKey3 = wifiWepKey3;
    }

    public void setWifiWepKey4(String wifiWepKey4) {
        this.wifiWepKey4 = wifiWepKey4;
    }

    public void setWifiWepKeyIndex(int wifiWepKeyIndex) {
        this.wifiWepKeyIndex = wifiWepKeyIndex;
    }

    public void setWifiWpaEncryptionModes(String wifiWpaEncryptionModes) {
        this.wifiWpaEncryptionModes = wifiWpaEncryptionModes;
    }

    public void setWifiWpaPsk(String wifiWpaPsk) {
        this.wifiWpaPsk = wifiWpaPsk;
    }

    public void setWifiWpsCfg(int wifiWpsCfg) {
        this.wifiWpsCfg = wifiWpsCfg;
    }

    public void setWifiWpsEnbl(int wifiWpsEnbl) {
        this.wifiWpsEnbl = wifiWpsEnbl;
    }
}
