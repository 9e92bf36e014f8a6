/*
 * Holds one Wi-Fi configuration record as plain mutable state: SSID, id, band, channel, status,
 * enable flag, encryption and mode strings, password, and a parallel mode, SSID and password for a
 * high-frequency radio. Getters and setters read and write the fields directly with no checks, so
 * any value, including a null string, is stored as given. toString gives a summary meant for logs.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WifiInfoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -8327696127281642065L;

    private String wifiSsid;

    private String id;

    private String frequencyBand;

    /**
     * Channel, status and the enable flag start at 0, 0 and false, and every string field stays
     * null until its setter runs.
     */
    private int channel = 0;

    private int status = 0;

    private boolean isEnabled = false;

    private String wifiBasicEncryptionModes;

    private String wifiMode;

    private String wifiPassword;

    private String highFrequencyWifiMode;

    private String highFrequencyWifiSsid;

    private String highFrequencyWifiPassword;

    public int getChannel() {
        return channel;
    }

    public String getFrequencyBand() {
        return frequencyBand;
    }

    public String getHighFrequencyWifiMode() {
        return highFrequencyWifiMode;
    }

    public String getHighFrequencyWifiPassword() {
        return highFrequencyWifiPassword;
    }

    public String getHighFrequencyWifiSsid() {
        return highFrequencyWifiSsid;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getWifiBasicEncryptionModes() {
        return wifiBasicEncryptionModes;
    }

    public String getWifiMode() {
        return wifiMode;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setFrequencyBand(String frequencyBand) {
        this.frequencyBand = frequencyBand;
    }

    public void setHighFrequencyWifiMode(String highFrequencyWifiMode) {
        this.highFrequencyWifiMode = highFrequencyWifiMode;
    }

    public void setHighFrequencyWifiPassword(String highFrequencyWifiPassword) {
        this.highFrequencyWifiPassword = highFrequencyWifiPassword;
    }

    public void setHighFrequencyWifiSsid(String highFrequencyWifiSsid) {
        this.highFrequencyWifiSsid = highFrequencyWifiSsid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWifiBasicEncryptionModes(String wifiBasicEncryptionModes) {
        this.wifiBasicEncryptionModes = wifiBasicEncryptionModes;
    }

    public void setWifiMode(String wifiMode) {
        this.wifiMode = wifiMode;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    /**
     * Builds the summary in one StringBuffer chain that starts with the literal BaseEntityModel{
     * prefix and the inherited errorCode. Only the SSID and id pass through
     * CommonLibUtil.fuzzyData before they are appended. Both passwords, the encryption modes,
     * wifiMode and all three high-frequency fields are left out. Band, channel, status and the
     * enable flag are written as they are.
     */
    @Override
    public String toString() {
        return new StringBuffer("BaseEntityModel{").append("errorCode=").append(errorCode).append(", wifiSsid=")
                .append(CommonLibUtil.fuzzyData(wifiSsid)).append(", iD=").append(CommonLibUtil.fuzzyData(id))
                .append(", frequencyBand=").append(frequencyBand).append(", channel=").append(channel)
                .append(", status=").append(status).append(", isEnabled=").append(isEnabled).append('}').toString();
    }
}
