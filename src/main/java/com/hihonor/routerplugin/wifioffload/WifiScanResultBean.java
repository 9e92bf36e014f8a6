/*
 * Serializable value object for one scanned wireless network in the offload list. It holds the
 * signal, security settings, profile flag, connection state and the credentials used when dialing.
 * The copy constructor assigns every field directly, so strings are shared while primitives become
 * independent copies; the no-argument constructor passes null to it and keeps all declared
 * defaults. setWlanRepeaterDailIoEntityModel writes the bean into a repeater dial model, sending
 * the original security mode instead of the displayed one. The list adapter reads the SSID,
 * signal, security mode, connect status, connected flag and profile flag to draw each row.
 */
package com.hihonor.routerplugin.wifioffload;

import com.hihonor.comp.link.entity.entity.model.WlanRepeaterDailIoEntityModel;

import java.io.Serializable;

/**
 * WifiScanResultBean
 *
 */

public class WifiScanResultBean implements Serializable {
    /**
     * Fixed, so serialized instances stay readable as long as the field layout remains compatible.
     */
    private static final long serialVersionUID = 8099897599646748580L;

    /**
     * 初始值，profile可激活
     */
    private static final int PROFILE_ENABLE_DEFAULT = -1;

    /**
     * The SSID, auth mode, security mode and WEP mode start null; the adapter skips icon and text
     * setup for a row whose SSID or security mode is null.
     */
    private String mWifiSsid;

    /**
     * Signal tier read by OffloadUtils.getWifiSignalDrawable; the default 0 shows the no-signal
     * icon.
     */
    private int mWifiSignal;

    private String mWifiAuthMode;

    /**
     * The displayed security mode: the adapter treats the exact string "NONE" as open and any
     * other non-null value as encrypted.
     */
    private String mWifiSecMode;

    /**
     * Sent to the dial model through setWifiNeedPassword.
     */
    private int mWifiNeedCipher;

    /**
     * 无线SSID连接状态，-1表示添加其他网络项
     */
    private int mWifiConnectStatus;

    /**
     * Starts at -1, so a new bean is not shown as disabled; the adapter disables a row only when
     * this value is 0.
     */
    private int mProfileEnable = PROFILE_ENABLE_DEFAULT;

    /**
     * 是否已连接的wifi;
     */
    private boolean mIsConnect = false;

    private String mWepEncyptionMode;

    private int mWepEncyptionIndex = 0;

    private String mEncryptionType = "";

    private String mWepKey = "";

    private String mWifiWisprCipher = "";

    private String mWifiWisprUser = "";

    private String mBssid = "";

    private String mWifiId = "";

    private String mSignalImg = "";

    /**
     * The channel defaults to 1, and the two int flags below also start at fixed values; all are
     * copied unchanged into the dial model.
     */
    private int mChannel = 1;

    private boolean mIsActiveItem = false;

    private int mWifiWisprEnable = 1;

    /**
     * Exposed through getBwControl and setBwControl, whose names differ from this field, and
     * passed to the dial model's setBwControl.
     */
    private int mSwitchControl = 0;

    private int mAddManuel = 0;

    /**
     * Kept apart from mWifiSecMode so the mode sent to the dial model can differ from the one
     * shown in the list.
     */
    private String mOriginalWifiSecMode = "";

    /**
     * 复制构造函数
     *
     * @param src 待复制对象
     */
    public WifiScanResultBean(WifiScanResultBean src) {
        // A null source leaves every field at its declared default, which is how the no-argument
        // constructor builds an empty bean.
        if (src != null) {
            mWifiSsid = src.mWifiSsid;
            mWifiSignal = src.mWifiSignal;
            mWifiAuthMode = src.mWifiAuthMode;
            mWifiSecMode = src.mWifiSecMode;
            mWifiNeedCipher = src.mWifiNeedCipher;
            mWifiConnectStatus = src.mWifiConnectStatus;
            mProfileEnable = src.mProfileEnable;
            mIsConnect = src.mIsConnect;
            mWepEncyptionMode = src.mWepEncyptionMode;
            mWepEncyptionIndex = src.mWepEncyptionIndex;
            mEncryptionType = src.mEncryptionType;
            mWepKey = src.mWepKey;
            mWifiWisprCipher = src.mWifiWisprCipher;
            mWifiWisprUser = src.mWifiWisprUser;
            mBssid = src.mBssid;
            mWifiId = src.mWifiId;
            mSignalImg = src.mSignalImg;
            mChannel = src.mChannel;
            mIsActiveItem = src.mIsActiveItem;
            mWifiWisprEnable = src.mWifiWisprEnable;
            mSwitchControl = src.mSwitchControl;
            mAddManuel = src.mAddManuel;
            mOriginalWifiSecMode = src.mOriginalWifiSecMode;
        }
    }

    /**
     * 默认构造函数
     */
    public WifiScanResultBean() {
        this(null);
    }

    public int getAddManuel() {
        return mAddManuel;
    }

    /**
     * 返回wifi bssid
     *
     * @return String
     */
    public String getBssid() {
        return mBssid;
    }

    public int getBwControl() {
        return mSwitchControl;
    }

    public int getChannel() {
        return mChannel;
    }

    public String getEncryptionType() {
        return mEncryptionType;
    }

    public String getOriginalWifiSecMode() {
        return mOriginalWifiSecMode;
    }

    public int getProfileEnable() {
        return mProfileEnable;
    }

    /**
     * 返回wifi列表项图片
     *
     * @return String
     */
    public String getSignalImg() {
        return mSignalImg;
    }

    public int getWepEncyptionIndex() {
        return mWepEncyptionIndex;
    }

    public String getWepEncyptionMode() {
        return mWepEncyptionMode;
    }

    public String getWepKey() {
        return mWepKey;
    }

    public String getWifiAuthMode() {
        return mWifiAuthMode;
    }

    public int getWifiConnectStatus() {
        return mWifiConnectStatus;
    }

    public String getWifiId() {
        return mWifiId;
    }

    public int getWifiNeedCipher() {
        return mWifiNeedCipher;
    }

    public String getWifiSecMode() {
        return mWifiSecMode;
    }

    public int getWifiSignal() {
        return mWifiSignal;
    }

    public String getWifiSsid() {
        return mWifiSsid;
    }

    public String getWifiWisprCipher() {
        return mWifiWisprCipher;
    }

    public int getWifiWisprEnable() {
        return mWifiWisprEnable;
    }

    public String getWifiWisprUser() {
        return mWifiWisprUser;
    }

    public boolean isActiveItem() {
        return mIsActiveItem;
    }

    public boolean isConnect() {
        return mIsConnect;
    }

    public void setAddManuel(int addManuel) {
        this.mAddManuel = addManuel;
    }

    public void setBssid(String bssid) {
        this.mBssid = bssid;
    }

    public void setBwControl(int switchControl) {
        this.mSwitchControl = switchControl;
    }

    public void setChannel(int channel) {
        this.mChannel = channel;
    }

    public void setEncryptionType(String encryptionType) {
        this.mEncryptionType = encryptionType;
    }

    public void setIsActiveItem(boolean isActiveItem) {
        this.mIsActiveItem = isActiveItem;
    }

    /**
     * Drives the connected colour and label in the list; when false on an open network, it also
     * makes the adapter hide the auth text.
     */
    public void setIsConnect(boolean isConnect) {
        this.mIsConnect = isConnect;
    }

    public void setOriginalWifiSecMode(String originalWifiSecMode) {
        this.mOriginalWifiSecMode = originalWifiSecMode;
    }

    public void setProfileEnable(int profileEnable) {
        this.mProfileEnable = profileEnable;
    }

    public void setSignalImg(String signalImg) {
        this.mSignalImg = signalImg;
    }

    public void setWepEncyptionIndex(int wepEncyptionIndex) {
        this.mWepEncyptionIndex = wepEncyptionIndex;
    }

    public void setWepEncyptionMode(String wepEncyptionMode) {
        this.mWepEncyptionMode = wepEncyptionMode;
    }

    public void setWepKey(String wepKey) {
        this.mWepKey = wepKey;
    }

    public void setWifiAuthMode(String wifiAuthMode) {
        this.mWifiAuthMode = wifiAuthMode;
    }

    /**
     * Setting -1 makes the adapter draw this bean as the "add other network" row instead of a
     * scanned network.
     */
    public void setWifiConnectStatus(int wifiConnectStatus) {
        this.mWifiConnectStatus = wifiConnectStatus;
    }

    public void setWifiId(String wifiId) {
        this.mWifiId = wifiId;
    }

    public void setWifiNeedCipher(int wifiNeedCipher) {
        this.mWifiNeedCipher = wifiNeedCipher;
    }

    public void setWifiSecMode(String wifiSecMode) {
        this.mWifiSecMode = wifiSecMode;
    }

    public void setWifiSignal(int wifiSignal) {
        this.mWifiSignal = wifiSignal;
    }

    public void setWifiSsid(String wifiSsid) {
        this.mWifiSsid = wifiSsid;
    }

    public void setWifiWisprCipher(String wifiWisprCipher) {
        this.mWifiWisprCipher = wifiWisprCipher;
    }

    public void setWifiWisprEnable(int wifiWisprEnable) {
        this.mWifiWisprEnable = wifiWisprEnable;
    }

    public void setWifiWisprUser(String wifiWisprUser) {
        this.mWifiWisprUser = wifiWisprUser;
    }

    /**
     * setWlanRepeaterDailIoEntityModel
     *
     * @param model WlanRepeaterDailIoEntityModel
     */
    public void setWlanRepeaterDailIoEntityModel(WlanRepeaterDailIoEntityModel model) {
        // A null model is ignored. Every field is written except the displayed security mode and
        // the connect status, which the model never receives.
        if (model != null) {
            model.setWifiSsid(mWifiSsid);
            model.setWifiSignal(mWifiSignal);
            model.setWifiAuthMode(mWifiAuthMode);
            // The original mode is sent here, so the displayed mWifiSecMode never reaches the
            // model.
            model.setWifiSecMode(mOriginalWifiSecMode);
            model.setWifiNeedPassword(mWifiNeedCipher);
            model.setProfileEnable(mProfileEnable);
            model.setConnect(mIsConnect);
            model.setWepEncyptionMode(mWepEncyptionMode);
            model.setWepEncyptionIndex(mWepEncyptionIndex);
            model.setEncryptionType(mEncryptionType);
            model.setWepKey(mWepKey);
            // Several model setters use different names from the fields: the need-cipher,
            // wispr-cipher and id fields go to setWifiNeedPassword, setWifiWisprPwd and setId.
            model.setWifiWisprPwd(mWifiWisprCipher);
            model.setWifiWisprUser(mWifiWisprUser);
            model.setBssid(mBssid);
            model.setId(mWifiId);
            model.setSignalImg(mSignalImg);
            model.setChannel(mChannel);
            model.setActiveItem(mIsActiveItem);
            model.setWifiWisprEnable(mWifiWisprEnable);
            model.setBwControl(mSwitchControl);
            model.setAddManuel(mAddManuel);
        }
    }
}
