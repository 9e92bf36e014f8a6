/*
 * Holds the state of one Wi-Fi network entry for a repeater: its identifying fields (id, SSID,
 * BSSID), radio figures such as channel, rssi and snr, security settings, the credentials used to
 * join it, and UI flags for connection, active item and guide. Nearly every member is a plain
 * accessor. The exception is the pair setPwd and getWiFiCipher, which route a single password into
 * wepKey or wifiWisprPwd according to encryptionType, so encryptionType has to be set before
 * either is called. toString prints a subset of fields that leaves out every password, key, SSID
 * and BSSID field.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WlanRepeaterDailIoEntityModel extends BaseEntityModel
{
    /**
     * Compared with encryptionType by exact, case-sensitive equals. Only the value "WEP" sends the
     * cipher to wepKey, so "wep", "" or null all take the wifiWisprPwd path.
     */
    private static final String ENCRYPT_WEP = "WEP";

    private static final long serialVersionUID = -8220429774354792003L;

    private int addManuel;

    private boolean isActiveItem;

    private boolean isConnect;

    private boolean isGuide = false;

    private String wepKey = "";

    private String encryptionType = "";

    /**
     * Starts at -1 rather than Java's default 0, as do wifiNeedPassword, profileEnable,
     * wifiWisprEnable and wepEncyptionIndex. Callers reading these should expect -1 until the
     * matching setter runs.
     */
    private int wifiSignal = -1;

    private String wifiAuthMode = "";

    private String wifiSecMode = "";

    private int wifiNeedPassword = -1;

    private int profileEnable = -1;

    private int wifiWisprEnable = -1;

    private String wifiWisprUser = "";

    /**
     * Unlike most String fields here it has no initializer, so it stays null until setWifiWisprPwd
     * or a non-WEP setPwd stores a value. getWiFiCipher can therefore return null, and
     * userPassword likewise starts as null.
     */
    private String wifiWisprPwd;

    private String wifiMode = "";

    private int wepEncyptionIndex = -1;

    private String wepEncyptionMode = "";

    /**
     * user password
     */
    private String userPassword;

    /**
     * List ID
     */
    private String id = "";

    /**
     * signal img
     */
    private String signalImg = "";

    private String bssid = "";

    private String wifiSsid = "";

    /**
     * Defaults to 1, not 0, until setChannel is called.
     */
    private int channel = 1;

    private int bwControl;

    private String rate = "";

    private int rssi;

    private int snr;

    public int getAddManuel() {
        return addManuel;
    }

    public String getBssid() {
        return bssid;
    }

    public int getBwControl() {
        return bwControl;
    }

    public int getChannel() {
        return channel;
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

    public String getRate() {
        return rate;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSignalImg() {
        return signalImg;
    }

    public int getSnr() {
        return snr;
    }

    public String getUserPassword() {
        return userPassword;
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

    /**
     * Returns the password stored by setPwd: wepKey when encryptionType is exactly "WEP",
     * otherwise wifiWisprPwd. If encryptionType changes in between, the other field is read. For
     * example, set "WEP", call setPwd("k1", u), then set "WPA": this returns wifiWisprPwd, not
     * "k1".
     */
    public String getWiFiCipher() {
        if(ENCRYPT_WEP.equals(encryptionType))
        {
            return wepKey;
        }
        else
        {
            return wifiWisprPwd;
        }
    }

    public String getWifiAuthMode() {
        return wifiAuthMode;
    }

    public String getWifiMode() {
        return wifiMode;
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

    public boolean isGuide() {
        return isGuide;
    }

    public void setActiveItem(boolean isActiveItem) {
        this.isActiveItem = isActiveItem;
    }

    public void setAddManuel(int addManuel) {
        this.addManuel = addManuel;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setBwControl(int bwControl) {
        this.bwControl = bwControl;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public void setEncryptionType(String encryptionType) {
        this.encryptionType = encryptionType;
    }

    public void setGuide(boolean guide) {
        isGuide = guide;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProfileEnable(int profileEnable) {
        this.profileEnable = profileEnable;
    }

    /**
     * Must run after setEncryptionType, because the branch is chosen from the current
     * encryptionType. For "WEP" it stores wifiCipher in wepKey and forces wepEncyptionMode to
     * "Open". For any other type, including null, it stores wifiCipher in wifiWisprPwd and leaves
     * wepKey and wepEncyptionMode untouched. userPwd is stored in both cases.
     */
    public void setPwd(String wifiCipher, String userPwd) {
        if(ENCRYPT_WEP.equals(encryptionType))
        {
            wepEncyptionMode = "Open";
            wepKey = wifiCipher;
        }
        else
        {
            wifiWisprPwd = wifiCipher;
        }
        this.userPassword = userPwd;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSignalImg(String signalImg) {
        this.signalImg = signalImg;
    }

    public void setSnr(int snr) {
        this.snr = snr;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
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

    public void setWifiMode(String wifiMode) {
        this.wifiMode = wifiMode;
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

    @Override
    public String toString() {
        // The capacity of 256 only presizes the buffer; it grows if the appended values are
        // longer.
        StringBuilder builder = new StringBuilder(256);
        builder.append("WlanRepeaterDailIOEntityModel{")
                .append(", isguide=")
                .append(isGuide)
                .append(", encryptionType='")
                .append(encryptionType)
                .append(", wifiSignal=")
                .append(wifiSignal)
                .append(", wifiAuthMode='")
                .append(wifiAuthMode)
                .append(", wifiSecMode='")
                .append(wifiSecMode)
                .append(", wifiNeedPassword=")
                .append(wifiNeedPassword)
                .append(", profileEnable=")
                .append(profileEnable)
                .append(", wifiwisprenable=")
                .append(wifiWisprEnable)
                .append(", wifiwispruser='")
                .append(wifiWisprUser)
                .append(", wepEncyptionIndex=")
                .append(wepEncyptionIndex)
                .append(", isConnect=")
                .append(isConnect)
                .append(", wepEncyptionMode='")
                .append(wepEncyptionMode)
                .append(", id='")
                .append(id)
                .append(", signalimg='")
                .append(signalImg)
                .append(", channel=")
                .append(channel)
                .append(", isActiveItem=")
                .append(isActiveItem)
                .append(", bwControl=")
                .append(bwControl)
                .append(", addManuel=")
                .append(addManuel)
                .append(", wifiMode='")
                .append(wifiMode)
                .append(", rate='")
                .append(rate)
                .append(", rssi=")
                .append(rssi)
                .append(", snr=")
                .append(snr)
                .append('}');
        return builder.toString();
    }
}
