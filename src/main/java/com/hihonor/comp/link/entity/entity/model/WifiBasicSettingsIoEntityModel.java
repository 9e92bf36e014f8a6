/*
 * Holds a mutable set of Wi-Fi basic settings as plain fields with getters and setters, and has no
 * logic of its own beyond them and one toString. Radio-wide values sit on the outer object.
 * Per-network values live in WifiBasicItem entries kept in wifiBasicConfigList, so one outer
 * object can describe several networks. The fastjson JSONField annotations rename one property on
 * the JSON side, and every other property takes its JSON name from its accessor. Nothing is
 * validated and no accessor is synchronized, so concurrent writers need outside locking.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseEntityModel, so it can be passed wherever that base type is expected. Every field
 * here either has an explicit default or takes Java's default, so a freshly built object already
 * returns a defined value for each setting.
 */
public class WifiBasicSettingsIoEntityModel extends BaseEntityModel {

    /**
     * A fixed stream version: Java serialization of this class only stays compatible across
     * rebuilds while the field layout stays compatible too.
     */
    private static final long serialVersionUID = 5527414192952806704L;

    /**
     * Stored under the Java name canWifiCompat but read and written in JSON as wifiCompatEnable.
     * The same rename is repeated on the field, the getter and the setter, so keep all three in
     * step when renaming.
     */
    @JSONField(name = "wifiCompatEnable")
    private boolean canWifiCompat;

    /**
     * Has no initializer, so it starts at 0, unlike the -1 that most int settings below start
     * with.
     */
    private int hideWithoutKick;

    private int syncWifiPwd = 0;

    /**
     * This String is separate from the boolean canWifiCompat. Nothing here links the two, so
     * setting one leaves the other unchanged.
     */
    private String wifiCompat = "";

    private boolean dbhoEnable = false;

    /**
     * The field name begins with "is", but its accessors are isSupportWifiCombine and
     * setSupportWifiCombine. Bean-style mapping therefore sees the property as supportWifiCombine.
     */
    private boolean isSupportWifiCombine = false;

    private String wifiSsid = "";

    /**
     * This and the other int settings below start at -1 instead of 0, so an object that was never
     * filled in reports -1 for them, a value distinct from a real 0.
     */
    private int wifiChannel = -1;

    private int wifiHide = -1;

    /**
     * String settings start as the empty string rather than null, so methods can be called on them
     * without a null check until a setter stores null.
     */
    private String wifiCountry = "";

    private String wifiMode = "";

    private int wifiRate = -1;

    private int wifiTxPwrPcnt = -1;

    private int wifiMaxAssoc = -1;

    /**
     * Here wifiEnable is a String, while each WifiBasicItem keeps its own wifiEnable as a boolean.
     * Nothing converts between the two.
     */
    private String wifiEnable = "";

    private int wifiFrgThrshld = -1;

    private int wifiRtsThrshld = -1;

    private int wifiDtmIntvl = -1;

    private int wifiBcnIntvl = -1;

    private int wifiWme = -1;

    private int wifiPaMode = -1;

    private int wifiIsolate = -1;

    private int wifiProtectionMode = -1;

    private int wifiOffEnable = -1;

    private int wifiOffTime = -1;

    private String wifiBandWidth = "";

    private int wifiAutoCountrySwitch = -1;

    private int wifiAntennaNum = -1;

    private int wifiRestart = -1;

    /**
     * Starts as an empty ArrayList so iteration works on a new object. The getter returns this
     * same list and the setter keeps the caller's list by reference, so a change made through
     * either side shows up on the other.
     */
    private List<WifiBasicItem> wifiBasicConfigList = new ArrayList<>();

    /**
     * Defaults to SsidSettings; nothing in this class reads or changes it except its own
     * accessors.
     */
    private String updateType = "SsidSettings";

    /**
     * Outer-level key, kept apart from the wpaPreSharedKey that each WifiBasicItem has; nothing
     * copies one into the other.
     */
    private String wpaPreSharedKey = "";

    /**
     * This getter carries the same wifiCompatEnable rename as the field. isCanWifiCompat returns
     * the same field without the annotation.
     */
    @JSONField(name = "wifiCompatEnable")
    public boolean getCanWifiCompat() {
        return canWifiCompat;
    }

    public int getHideWithoutKick() {
        return hideWithoutKick;
    }

    public int getSyncWifiPwd() {
        return syncWifiPwd;
    }

    public String getUpdateType() {
        return updateType;
    }

    public int getWifiAntennaNum() {
        return wifiAntennaNum;
    }

    public int getWifiAutoCountrySwitch() {
        return wifiAutoCountrySwitch;
    }

    public String getWifiBandWidth() {
        return wifiBandWidth;
    }

    public List<WifiBasicItem> getWifiBasicConfigList() {
        return wifiBasicConfigList;
    }

    public int getWifiBcnIntvl() {
        return wifiBcnIntvl;
    }

    public int getWifiChannel() {
        return wifiChannel;
    }

    public String getWifiCompat() {
        return wifiCompat;
    }

    public String getWifiCountry() {
        return wifiCountry;
    }

    public int getWifiDtmIntvl() {
        return wifiDtmIntvl;
    }

    public String getWifiEnable() {
        return wifiEnable;
    }

    public int getWifiFrgThrshld() {
        return wifiFrgThrshld;
    }

    public int getWifiHide() {
        return wifiHide;
    }

    public int getWifiIsolate() {
        return wifiIsolate;
    }

    public int getWifiMaxAssoc() {
        return wifiMaxAssoc;
    }

    public String getWifiMode() {
        return wifiMode;
    }

    public int getWifiOffEnable() {
        return wifiOffEnable;
    }

    public int getWifiOffTime() {
        return wifiOffTime;
    }

    public int getWifiPaMode() {
        return wifiPaMode;
    }

    public int getWifiProtectionMode() {
        return wifiProtectionMode;
    }

    public int getWifiRate() {
        return wifiRate;
    }

    public int getWifiRestart() {
        return wifiRestart;
    }

    public int getWifiRtsThrshld() {
        return wifiRtsThrshld;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public int getWifiTxPwrPcnt() {
        return wifiTxPwrPcnt;
    }

    public int getWifiWme() {
        return wifiWme;
    }

    public String getWpaPreSharedKey() {
        return wpaPreSharedKey;
    }

    public boolean isCanWifiCompat() {
        return canWifiCompat;
    }

    public boolean isDbhoEnable() {
        return dbhoEnable;
    }

    public boolean isSupportWifiCombine() {
        return isSupportWifiCombine;
    }

    /**
     * Setter side of the wifiCompatEnable rename, so incoming JSON under that key lands in
     * canWifiCompat.
     */
    @JSONField(name = "wifiCompatEnable")
    public void setCanWifiCompat(boolean canWifiCompat) {
        this.canWifiCompat = canWifiCompat;
    }

    public void setDbhoEnable(boolean dbhoEnable) {
        this.dbhoEnable = dbhoEnable;
    }

    public void setHideWithoutKick(int hideWithoutKick) {
        this.hideWithoutKick = hideWithoutKick;
    }

    public void setSupportWifiCombine(boolean isSupportWifiCombine) {
        this.isSupportWifiCombine = isSupportWifiCombine;
    }

    public void setSyncWifiPwd(int syncWifiPwd) {
        this.syncWifiPwd = syncWifiPwd;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setWifiAntennaNum(int wifiAntennaNum) {
        this.wifiAntennaNum = wifiAntennaNum;
    }

    public void setWifiAutoCountrySwitch(int wifiAutoCountrySwitch) {
        this.wifiAutoCountrySwitch = wifiAutoCountrySwitch;
    }

    public void setWifiBandWidth(String wifiBandWidth) {
        this.wifiBandWidth = wifiBandWidth;
    }

    /**
     * Stores the list as given, including null. With null stored, getWifiBasicConfigList returns
     * null to callers that iterate it.
     */
    public void setWifiBasicConfigList(List<WifiBasicItem> wifiBasicConfigList) {
        this.wifiBasicConfigList = wifiBasicConfigList;
    }

    public void setWifiBcnIntvl(int wifiBcnIntvl) {
        this.wifiBcnIntvl = wifiBcnIntvl;
    }

    public void setWifiChannel(int wifiChannel) {
        this.wifiChannel = wifiChannel;
    }

    public void setWifiCompat(String wifiCompat) {
        this.wifiCompat = wifiCompat;
    }

    public void setWifiCountry(String wifiCountry) {
        this.wifiCountry = wifiCountry;
    }

    public void setWifiDtmIntvl(int wifiDtmIntvl) {
        this.wifiDtmIntvl = wifiDtmIntvl;
    }

    public void setWifiEnable(String wifiEnable) {
        this.wifiEnable = wifiEnable;
    }

    public void setWifiFrgThrshld(int wifiFrgThrshld) {
        this.wifiFrgThrshld = wifiFrgThrshld;
    }

    public void setWifiHide(int wifiHide) {
        this.wifiHide = wifiHide;
    }

    public void setWifiIsolate(int wifiIsolate) {
        this.wifiIsolate = wifiIsolate;
    }

    public void setWifiMaxAssoc(int wifiMaxAssoc) {
        this.wifiMaxAssoc = wifiMaxAssoc;
    }

    public void setWifiMode(String wifiMode) {
        this.wifiMode = wifiMode;
    }

    public void setWifiOffEnable(int wifiOffEnable) {
        this.wifiOffEnable = wifiOffEnable;
    }

    public void setWifiOffTime(int wifiOffTime) {
        this.wifiOffTime = wifiOffTime;
    }

    public void setWifiPaMode(int wifiPaMode) {
        this.wifiPaMode = wifiPaMode;
    }

    public void setWifiProtectionMode(int wifiProtectionMode) {
        this.wifiProtectionMode = wifiProtectionMode;
    }

    public void setWifiRate(int wifiRate) {
        this.wifiRate = wifiRate;
    }

    public void setWifiRestart(int wifiRestart) {
        this.wifiRestart = wifiRestart;
    }

    public void setWifiRtsThrshld(int wifiRtsThrshld) {
        this.wifiRtsThrshld = wifiRtsThrshld;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWifiTxPwrPcnt(int wifiTxPwrPcnt) {
        this.wifiTxPwrPcnt = wifiTxPwrPcnt;
    }

    public void setWifiWme(int wifiWme) {
        this.wifiWme = wifiWme;
    }

    public void setWpaPreSharedKey(String wpaPreSharedKey) {
        this.wpaPreSharedKey = wpaPreSharedKey;
    }

    /**
     * Describes one network entry of wifiBasicConfigList. Because it is static it holds no
     * reference to an outer object, so it can be built or deserialized on its own. It implements
     * Serializable itself, which Java serialization needs for the list entries whenever the outer
     * model is serialized.
     */
    public static class WifiBasicItem implements Serializable {
        private static final long serialVersionUID = 4022728249135844916L;

        /**
         * Most fields have no initializer: strings and wepKey start null, ints start at 0 and
         * booleans start false. Only wifiSsid and pwdScore get explicit defaults.
         */
        private String basicAuthMode;

        private String basicEncryptionMode;

        private String beaconType;

        private int channel;

        private String frequencyBand;

        private String id;

        private String ieeeiEncryptionMode;

        private String maxBitRate;

        private String mixedEncryptionModes;

        private String regulatoryDomain;

        private int ssidIndex;

        private int transmitPower;

        /**
         * The map is stored and returned by reference and never copied, so edits made through the
         * getter change this item.
         */
        private Map<String, String> wepKey;

        private int wepKeyIndex;

        private int wepKeyLen;

        private boolean wifiEnable;

        private boolean wifiHideBroadcast;

        private boolean wifiSsidEnable;

        private String wifiSsidFactory;

        private String wlanStandard;

        private boolean wmmEnable;

        private String wpaEncryptionMode;

        private String wpaPreSharedKey;

        private String wpaPreSharedKeyTemp;

        /**
         * The x_ fields keep the underscore, but their accessors use names such as
         * getXassociateDeviceNum. Bean-style mapping therefore names the property
         * xassociateDeviceNum, not the field name.
         */
        private int x_AssociateDeviceNum;

        private String x_Wlan11NbwControl;

        private String x_Wlan11NgiControl;

        private String x_Wlan11NhtMcs;

        private boolean x_WlanIsolateControl;

        /**
         * Unlike the other strings in this class, it starts as the empty string rather than null.
         */
        private String wifiSsid = "";

        /**
         * Starts at -1, unlike the other ints in this class, which start at 0.
         */
        private int pwdScore = -1;

        public String getBasicAuthMode() {
            return basicAuthMode;
        }

        public String getBasicEncryptionMode() {
            return basicEncryptionMode;
        }

        public String getBeaconType() {
            return beaconType;
        }

        public int getChannel() {
            return channel;
        }

        public String getFrequencyBand() {
            return frequencyBand;
        }

        public String getId() {
            return id;
        }

        public String getIeeeiEncryptionMode() {
            return ieeeiEncryptionMode;
        }

        public String getMaxBitRate() {
            return maxBitRate;
        }

        public String getMixedEncryptionModes() {
            return mixedEncryptionModes;
        }

        public int getPwdScore() {
            return pwdScore;
        }

        public String getRegulatoryDomain() {
            return regulatoryDomain;
        }

        public int getSsidIndex() {
            return ssidIndex;
        }

        public int getTransmitPower() {
            return transmitPower;
        }

        public Map<String, String> getWepKey() {
            return wepKey;
        }

        public int getWepKeyIndex() {
            return wepKeyIndex;
        }

        public int getWepKeyLen() {
            return wepKeyLen;
        }

        public String getWifiSsid() {
            return wifiSsid;
        }

        public String getWifiSsidFactory() {
            return wifiSsidFactory;
        }

        public String getWlanStandard() {
            return wlanStandard;
        }

        public String getWpaEncryptionMode() {
            return wpaEncryptionMode;
        }

        public String getWpaPreSharedKey() {
            return wpaPreSharedKey;
        }

        public String getWpaPreSharedKeyTemp() {
            return wpaPreSharedKeyTemp;
        }

        public int getXassociateDeviceNum() {
            return x_AssociateDeviceNum;
        }

        public String getXwlan11NbwControl() {
            return x_Wlan11NbwControl;
        }

        public String getXwlan11NgiControl() {
            return x_Wlan11NgiControl;
        }

        public String getXwlan11NhtMcs() {
            return x_Wlan11NhtMcs;
        }

        public boolean isWifiEnable() {
            return wifiEnable;
        }

        public boolean isWifiHideBroadcast() {
            return wifiHideBroadcast;
        }

        public boolean isWifiSsidEnable() {
            return wifiSsidEnable;
        }

        public boolean isWmmEnable() {
            return wmmEnable;
        }

        public boolean isXwlanIsolateControl() {
            return x_WlanIsolateControl;
        }

        public void setBasicAuthMode(String basicAuthMode) {
            this.basicAuthMode = basicAuthMode;
        }

        public void setBasicEncryptionMode(String basicEncryptionMode) {
            this.basicEncryptionMode = basicEncryptionMode;
        }

        public void setBeaconType(String beaconType) {
            this.beaconType = beaconType;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setFrequencyBand(String frequencyBand) {
            this.frequencyBand = frequencyBand;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIeeeiEncryptionMode(String ieeeiEncryptionMode) {
            this.ieeeiEncryptionMode = ieeeiEncryptionMode;
        }

        public void setMaxBitRate(String maxBitRate) {
            this.maxBitRate = maxBitRate;
        }

        public void setMixedEncryptionModes(String mixedEncryptionModes) {
            this.mixedEncryptionModes = mixedEncryptionModes;
        }

        public void setPwdScore(int pwdScore) {
            this.pwdScore = pwdScore;
        }

        public void setRegulatoryDomain(String regulatoryDomain) {
            this.regulatoryDomain = regulatoryDomain;
        }

        public void setSsidIndex(int ssidIndex) {
            this.ssidIndex = ssidIndex;
        }

        public void setTransmitPower(int transmitPower) {
            this.transmitPower = transmitPower;
        }

        public void setWepKey(Map<String, String> wepKey) {
            this.wepKey = wepKey;
        }

        public void setWepKeyIndex(int wepKeyIndex) {
            this.wepKeyIndex = wepKeyIndex;
        }

        public void setWepKeyLen(int wepKeyLen) {
            this.wepKeyLen = wepKeyLen;
        }

        public void setWifiEnable(boolean wifiEnable) {
            this.wifiEnable = wifiEnable;
        }

        public void setWifiHideBroadcast(boolean wifiHideBroadcast) {
            this.wifiHideBroadcast = wifiHideBroadcast;
        }

        public void setWifiSsid(String wifiSsid) {
            this.wifiSsid = wifiSsid;
        }

        public void setWifiSsidEnable(boolean wifiSsidEnable) {
            this.wifiSsidEnable = wifiSsidEnable;
        }

        public void setWifiSsidFactory(String wifiSsidFactory) {
            this.wifiSsidFactory = wifiSsidFactory;
        }

        public void setWlanStandard(String wlanStandard) {
            this.wlanStandard = wlanStandard;
        }

        public void setWmmEnable(boolean wmmEnable) {
            this.wmmEnable = wmmEnable;
        }

        public void setWpaEncryptionMode(String wpaEncryptionMode) {
            this.wpaEncryptionMode = wpaEncryptionMode;
        }

        public void setWpaPreSharedKey(String wpaPreSharedKey) {
            this.wpaPreSharedKey = wpaPreSharedKey;
        }

        public void setWpaPreSharedKeyTemp(String wpaPreSharedKeyTemp) {
            this.wpaPreSharedKeyTemp = wpaPreSharedKeyTemp;
        }

        public void setXassociateDeviceNum(int x_AssociateDeviceNum) {
            this.x_AssociateDeviceNum = x_AssociateDeviceNum;
        }

        public void setXwlan11NbwControl(String x_Wlan11NbwControl) {
            this.x_Wlan11NbwControl = x_Wlan11NbwControl;
        }

        public void setXwlan11NgiControl(String x_Wlan11NgiControl) {
            this.x_Wlan11NgiControl = x_Wlan11NgiControl;
        }

        public void setXwlan11NhtMcs(String x_Wlan11NhtMcs) {
            this.x_Wlan11NhtMcs = x_Wlan11NhtMcs;
        }

        public void setXwlanIsolateControl(boolean x_WlanIsolateControl) {
            this.x_WlanIsolateControl = x_WlanIsolateControl;
        }

        /**
         * Prints only five fields, each with a leading comma, so the result begins with a comma. A
         * fresh item prints
         * ",wmmEnable=false,transmitPower=0,x_Wlan11NHtMcs=null,frequencyBand=null,id=null". Key
         * fields such as wpaPreSharedKey and wepKey never appear in the output.
         */
        @Override
        public String toString() {
            // 256 is only the builder's initial capacity; longer output still grows the buffer.
            StringBuilder sb = new StringBuilder(256);
            sb.append(",wmmEnable=").append(wmmEnable);
            sb.append(",transmitPower=").append(transmitPower);
            // The label text spells the name x_Wlan11NHtMcs, so searches in printed output must
            // use that spelling rather than the field name.
            sb.append(",x_Wlan11NHtMcs=").append(x_Wlan11NhtMcs);
            sb.append(",frequencyBand=").append(frequencyBand);
            sb.append(",id=").append(id);
            return sb.toString();
        }
    }
}
