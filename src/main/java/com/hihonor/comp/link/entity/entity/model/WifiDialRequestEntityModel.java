/*
 * Holds the fields of one Wi-Fi dial request as mutable fields with plain getters and setters and
 * no other logic. These cover the network's SSID, BSSID, security and WEP settings, WISPr
 * credentials and display state. Every field starts from a fixed default, so an object that was
 * never filled in still returns defined values. The one exception is wifiWisprPwd, which stays
 * null until it is set.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WifiDialRequestEntityModel extends BaseEntityModel {
    /**
     * Used only as the starting value of wifiSignal; nothing else in this class reads it.
     */
    private static final int WIFI_SIGNAL = 16;

    private static final long serialVersionUID = 5684937327625044070L;

    /**
     * Starts at -1, so an action that was never set differs from 0.
     */
    private int dialAction = -1;

    private String wifiSsid = "";

    private String wifiSecMode = "";

    private int addManuel = 0;

    /**
     * This field, wifiWisprEnable, wepEncyptionIndex and channel all start at 1 rather than 0. A
     * new request carries 1 for them until a setter changes them.
     */
    private int wifiNeedPassword = 1;

    private int profileEnable = 0;

    private int wifiWisprEnable = 1;

    private String wifiWisprUser = "";

    /**
     * The only field without an initializer, so getWifiWisprPwd returns null, not an empty string,
     * until it is set.
     */
    private String wifiWisprPwd;

    private String encryptionType = "";

    private int wepEncyptionIndex = 1;

    private String wepKey = "";

    private String wepEncyptionMode = "";

    private String bssId = "";

    private String id = "";

    private String signalImg = "";

    private String wifiAuthMode = "";

    /**
     * Starts at WIFI_SIGNAL, which is 16, rather than 0.
     */
    private int wifiSignal = WIFI_SIGNAL;

    private int channel = 1;

    private boolean isActiveItem = false;

    private boolean isConnect = false;

    private int bwControl = 0;

    public int getAddManuel() {
        return addManuel;
    }

    public String getBssId() {
        return bssId;
    }

    public int getBwControl() {
        return bwControl;
    }

    public int getChannel() {
        return channel;
    }

    public int getDialAction() {
        return dialAction;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public String getId() {
        return id;
    }

    public int getProfileEnable() {
        return profileEnable;
    }

    public String getSignalImg() {
        return signalImg;
    }

    public int getWepEncyptionIndex() {
        return wepEncyptionIndex;
    }

    public String getWepEncyptionMode() {
        return wepEncyptionMode;
    }

    public String getWepKey() {
        return wepKey;
    }

    public String getWifiAuthMode() {
        return wifiAuthMode;
    }

    public int getWifiNeedPassword() {
        return wifiNeedPassword;
    }

    public String getWifiSecMode() {
        return wifiSecMode;
    }

    public int getWifiSignal() {
        return wifiSignal;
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

    public boolean isActiveItem() {
        return isActiveItem;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setAddManuel(int addManuel) {
        this.addManuel = addManuel;
    }

    public void setBssId(String bssId) {
        this.bssId = bssId;
    }

    public void setBwControl(int bwControl) {
        this.bwControl = bwControl;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDialAction(int dialAction) {
        this.dialAction = dialAction;
    }

    public void setEncryptionType(String encryptionType) {
        this.encryptionType = encryptionType;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getter isActiveItem and this setter setIsActiveItem give different bean property names,
     * activeItem and isActiveItem. Property-based mapping therefore sees the read side and the
     * write side under different names. The same holds for isConnect and setIsConnect.
     */
    public void setIsActiveItem(boolean isActiveItem) {
        this.isActiveItem = isActiveItem;
    }

    public void setIsConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public void setProfileEnable(int profileEnable) {
        this.profileEnable = profileEnable;
    }

    public void setSignalImg(String signalImg) {
        this.signalImg = signalImg;
    }

    public void setWepEncyptionIndex(int wepEncyptionIndex) {
        this.wepEncyptionIndex = wepEncyptionIndex;
    }

    public void setWepEncyptionMode(String wepEncyptionMode) {
        this.wepEncyptionMode = wepEncyptionMode;
    }

    public void setWepKey(String wepKey) {
        this.wepKey = wepKey;
    }

    public void setWifiAuthMode(String wifiAuthMode) {
        this.wifiAuthMode = wifiAuthMode;
    }

    public void setWifiNeedPassword(int wifiNeedPassword) {
        this.wifiNeedPassword = wifiNeedPassword;
    }

    public void setWifiSecMode(String wifiSecMode) {
        this.wifiSecMode = wifiSecMode;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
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
