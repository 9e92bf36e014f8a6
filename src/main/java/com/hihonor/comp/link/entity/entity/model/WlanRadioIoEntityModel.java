/*
 * Carries per-band enable switches for 2G and 5G, a power mode and an SSID string, mapped to JSON
 * keys through fastjson. Each mapped member repeats its @JSONField name on the field, the getter
 * and the setter, so reading and writing use the same key. Enable2G and Enable5G start false,
 * while Enable5G_2 and InitEnable5G_2 start true and PowerMode starts at -1. Any key the JSON
 * leaves out keeps those defaults, so a missing Enable5G_2 still reads as enabled.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WlanRadioIoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 2699230771351515722L;

    @JSONField(name = "wlan")
    private String ssidMsg = "";

    @JSONField(name = "Enable2G")
    private boolean enable2g = false;

    @JSONField(name = "Enable5G")
    private boolean enable5g = false;

    @JSONField(name = "PowerMode")
    private int powerMode = -1;

    private boolean isSupportGame;

    @JSONField(name = "Enable5G_2")
    private boolean isEnable5g2 = true;

    @JSONField(name = "InitEnable5G_2")
    private boolean isInitEnable5g2 = true;

    @JSONField(name = "PowerMode")
    public int getPowerMode() {
        return powerMode;
    }

    @JSONField(name = "wlan")
    public String getSsidMsg() {
        return ssidMsg;
    }

    @JSONField(name = "Enable2G")
    public boolean isEnable2g() {
        return enable2g;
    }

    @JSONField(name = "Enable5G")
    public boolean isEnable5g() {
        return enable5g;
    }

    @JSONField(name = "Enable5G_2")
    public boolean isEnable5g2() {
        return isEnable5g2;
    }

    @JSONField(name = "InitEnable5G_2")
    public boolean isInitEnable5g2() {
        return isInitEnable5g2;
    }

    public boolean isSupportGame() {
        return isSupportGame;
    }

    @JSONField(name = "Enable2G")
    public void setEnable2g(boolean enable2g) {
        this.enable2g = enable2g;
    }

    @JSONField(name = "Enable5G")
    public void setEnable5g(boolean enable5g) {
        this.enable5g = enable5g;
    }

    @JSONField(name = "Enable5G_2")
    public void setEnable5g2(boolean isEnable5g2) {
        this.isEnable5g2 = isEnable5g2;
    }

    @JSONField(name = "InitEnable5G_2")
    public void setInitEnable5g2(boolean isInitEnable5g2) {
        this.isInitEnable5g2 = isInitEnable5g2;
    }

    @JSONField(name = "PowerMode")
    public void setPowerMode(int powerMode) {
        this.powerMode = powerMode;
    }

    @JSONField(name = "wlan")
    public void setSsidMsg(String ssidMsg) {
        this.ssidMsg = ssidMsg;
    }

    public void setSupportGame(boolean isSupportGame) {
        this.isSupportGame = isSupportGame;
    }
}
