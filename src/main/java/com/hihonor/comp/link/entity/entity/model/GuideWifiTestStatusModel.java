/*
 * Holds one Wi-Fi test status reading, which fastjson maps from the JSON keys phyMode, band, rssi,
 * rate, status and dfsRemain onto differently named Java fields. The two strings start empty and
 * the four ints at 0, and the setters store values with no range checks. toString prints every
 * field under its Java name, not under its JSON key.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class GuideWifiTestStatusModel extends BaseEntityModel {
    private static final int INIT_CAPACITY = 128;

    private static final long serialVersionUID = -1184245614991406682L;

    @JSONField(name = "phyMode")
    private String protocolMode = "";

    @JSONField(name = "band")
    private String currentBand = "";

    @JSONField(name = "rssi")
    private int signalStrength;

    @JSONField(name = "rate")
    private int rate;

    @JSONField(name = "status")
    private int status;

    @JSONField(name = "dfsRemain")
    private int leftTime;

    public String getCurrentBand() {
        return currentBand;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public String getProtocolMode() {
        return protocolMode;
    }

    public int getRate() {
        return rate;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public int getStatus() {
        return status;
    }

    public void setCurrentBand(String currentBand) {
        this.currentBand = currentBand;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setProtocolMode(String protocolMode) {
        this.protocolMode = protocolMode;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // INIT_CAPACITY of 128 presizes the builder for the usual output length; longer text
        // simply makes it grow.
        StringBuilder sb = new StringBuilder(INIT_CAPACITY);
        sb.append("WifiTestWanEntityModel{");
        sb.append("protocolMode=").append(protocolMode);
        sb.append(", currentBand=").append(currentBand);
        sb.append(", signalStrength=").append(signalStrength);
        sb.append(", rate=").append(rate);
        sb.append(", status=").append(status);
        sb.append(", leftTime=").append(leftTime);
        sb.append("}");
        return sb.toString();
    }
}
