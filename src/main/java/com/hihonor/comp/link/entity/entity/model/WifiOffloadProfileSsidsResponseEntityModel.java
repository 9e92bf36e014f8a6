/*
 * Holds one wifi offload SSID as filled by WifiOffloadProfileResponseEntityModel.getSsidModel and
 * read back by its getSsids. Integer fields start at -1 and text fields at "", except
 * wifiWisprPwd, which starts null. getSsidModel sets every field and stores "" for a missing
 * password, so that null shows only on models built some other way.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * wifi卸载参数
 */
public class WifiOffloadProfileSsidsResponseEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 1331201051596983610L;

    private String wifiSsid = "";

    /**
     * getSsids calls isEmpty on this value without a null check, so it must stay non-null.
     */
    private String wifiSecMode = "";

    /**
     * getSsids copies preset, index and order out only when they are above zero, so the -1 default
     * never appears in its maps.
     */
    private int preset = -1;

    private int index = -1;

    private int order = -1;

    private int profileEnable = -1;

    private int wifiKeyIndex = -1;

    private String wifiAuthSecret = "";

    private int wifiWisprEnable = -1;

    private String wifiWisprUser = "";

    private String wifiWisprPwd;

    /**
     * Read from and written back under the key "nopwd", and getSsids writes it whatever its value.
     */
    private int noPwd = -1;

    public int getIndex() {
        return index;
    }

    public int getNoPwd() {
        return noPwd;
    }

    public int getOrder() {
        return order;
    }

    public int getPreset() {
        return preset;
    }

    public int getProfileEnable() {
        return profileEnable;
    }

    public String getWifiAuthSecret() {
        return wifiAuthSecret;
    }

    public int getWifiKeyIndex() {
        return wifiKeyIndex;
    }

    public String getWifiSecMode() {
        return wifiSecMode;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public int getWifiWisprEnable() {
        return wifiWisprEnable;
    }

    public String getWifiWisprPwd() {
        return wifiWisprPwd;
    }

    public String getWifiWisprUser() {
        return wifiWisprUser;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNoPwd(int noPwd) {
        this.noPwd = noPwd;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPreset(int preset) {
        this.preset = preset;
    }

    public void setProfileEnable(int profileEnable) {
        this.profileEnable = profileEnable;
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
