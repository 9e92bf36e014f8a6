/*
 * Models guest Wi-Fi network data: an outer object with a list of GuestNetworkItem entries plus a
 * top-level SSID, pre-shared key and ssidMsg string, and a nested serializable item type for each
 * guest network. The outer strings start empty and the list starts empty, so reads before any set
 * return non-null values. Each item carries a band, an id, two int timers, a password score with
 * -1 as its unset value, a security option, enable flags and its own SSID and key. The two public
 * constants name message tags for callers; nothing in this class reads them.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuestNetworkIoEntityModel extends BaseEntityModel {
    /**
     * 接收到ssid的消息(需要重连接入）
     */
    public static final String MSG_TAG = "ssid";

    /**
     * 接收到ssid的消息（不需要重连）
     */
    public static final String MSG_NO_RECONNECT_TAG = "wlan.ssid.guestnoreconnect";

    private static final long serialVersionUID = 5429282501722374296L;

    /**
     * Starts as an empty ArrayList and has no setter, so entries are added through the list that
     * getGuestList returns.
     */
    private List<GuestNetworkItem> guestList = new ArrayList<GuestNetworkItem>();

    /**
     * This and the next two strings start empty rather than null, but their setters store any
     * value, null included, so the non-null default lasts only until a set.
     */
    private String ssidMsg = "";

    private String wpaPreSharedKey = "";

    private String wifiSsid = "";

    public List<GuestNetworkItem> getGuestList() {
        return guestList;
    }

    public String getSsidMsg() {
        return ssidMsg;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWpaPreSharedKey() {
        return wpaPreSharedKey;
    }

    public void setSsidMsg(String ssidMsg) {
        this.ssidMsg = ssidMsg;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWpaPreSharedKey(String wpaPreSharedKey) {
        this.wpaPreSharedKey = wpaPreSharedKey;
    }

    /**
     * Implements Serializable itself because instances sit inside the outer model's list, and Java
     * serialization of that list needs every element to be serializable.
     */
    public static class GuestNetworkItem implements Serializable {
        private static final long serialVersionUID = -7167471475243802880L;

        private String frequencyBand = "";

        private String id = "";

        /**
         * validTime and restTime default to 0, and their setters accept any int with no range
         * check.
         */
        private int validTime = 0;

        private int restTime = 0;

        // 密码复杂度信息，-1表示无效值
        @JSONField(name = "pwdScore")
        private int pwdScore = -1;

        /**
         * These fields have no initializer, so the strings start as null and the booleans as
         * false, unlike the empty-string defaults above.
         */
        private String secOpt;
        private boolean enable;
        private boolean enableFrequency;
        private boolean canEnableFrequency;
        private String wifiSsid;
        private String wpaPreSharedKey;

        public String getFrequencyBand() {
            return frequencyBand;
        }

        public String getId() {
            return id;
        }

        @JSONField(name = "pwdScore")
        public int getPwdScore() {
            return pwdScore;
        }

        public int getRestTime() {
            return restTime;
        }

        public int getValidTime() {
            return validTime;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isEnableFrequency() {
            return enableFrequency;
        }

        public boolean isCanEnableFrequency() {
            return canEnableFrequency;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setEnableFrequency(boolean enableFrequency) {
            this.enableFrequency = enableFrequency;
        }

        public void setFrequencyBand(String frequencyBand) {
            this.frequencyBand = frequencyBand;
        }

        public void setId(String id) {
            this.id = id;
        }

        @JSONField(name = "pwdScore")
        public void setPwdScore(int pwdScore) {
            this.pwdScore = pwdScore;
        }

        public void setRestTime(int restTime) {
            this.restTime = restTime;
        }

        public void setValidTime(int validTime) {
            this.validTime = validTime;
        }

        public void setCanEnableFrequency(boolean canEnableFrequency) {
            this.canEnableFrequency = canEnableFrequency;
        }

        /**
         * Per-item SSID, stored apart from the outer model's wifiSsid; setting one does not change
         * the other.
         */
        public String getWifiSsid() {
            return wifiSsid;
        }

        public String getWpaPreSharedKey() {
            return wpaPreSharedKey;
        }

        public void setWpaPreSharedKey(String wpaPreSharedKey) {
            this.wpaPreSharedKey = wpaPreSharedKey;
        }

        public String getSecOpt() {
            return secOpt;
        }

        public void setSecOpt(String secOpt) {
            this.secOpt = secOpt;
        }

        public void setWifiSsid(String wifiSsid) {
            this.wifiSsid = wifiSsid;
        }

        @Override
        public String toString() {
            // With band b, id 1 and defaults otherwise this yields
            // frequencyBand:b;id:1;validTime:0;enableFrequency:false;canEnableFrequency:false;enable:false,
            // and restTime, pwdScore, secOpt, the SSID and the pre-shared key are left out. The
            // 256 only presizes the builder, which grows if the text is longer.
            StringBuilder stringBuilder = new StringBuilder(256);
            stringBuilder.append("frequencyBand").append(":").append(frequencyBand);
            stringBuilder.append(";").append("id").append(":").append(id);
            stringBuilder.append(";").append("validTime").append(":").append(validTime);
            stringBuilder.append(";").append("enableFrequency").append(":").append(enableFrequency);
            stringBuilder.append(";").append("canEnableFrequency").append(":")
                    .append(canEnableFrequency);
            stringBuilder.append(";").append("enable").append(":").append(enable);
            return stringBuilder.toString();
        }
    }
}
