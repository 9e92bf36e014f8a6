/*
 * Carries basic wifi settings as a list of per-SSID items plus model-wide fields such as update
 * type, guest id, power mode and compatibility flags, with a nested item class holding one SSID's
 * radio, security and RADIUS values. Both classes are plain holders: setters store references as
 * given and getters hand the same references back, so a caller that changes the returned list or
 * wepKey map changes the model. The fastjson annotation maps the JSON key wifiCompatEnable onto
 * canWifiCompat. The two toString methods print only a few fields, leaving out upassword,
 * wpaPreSharedKey, wepKey and radiusKey, and the item's toString passes the SSID through
 * CommonLibUtil.fuzzyData.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.entity.builder.json.backup.CloudBackupInfo;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** wifi基础设置信息 */
public class WifiGuideBasicIoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 295375681434653394L;
    /**
     * Default key length given to every new WifiGuideBasicItem through wepKeyLen; per-item setters
     * can change an item's value without touching this constant.
     */
    private static final int WEP_KEY_LEN = 64;
    /**
     * Starts as an empty mutable list, so getWifiGuideBasicList yields a list rather than null
     * unless setWifiGuideBasicList is passed null; toString prints this list through each item's
     * own toString.
     */
    private List<WifiGuideBasicItem> wifiGuideBasicList = new ArrayList<>();
    /**
     * The default update type is the literal SsidSettings; setUpdateType replaces it with any
     * string, null included.
     */
    private String updateType = "SsidSettings";
    /**
     * Left null by default, unlike the other string fields here, which start as empty strings, so
     * readers must handle null.
     */
    private String upassword;
    private String guestId = "";
    private boolean dbhoEnable = false;
    private boolean isSupportWifiCombine = false;
    /**
     * Starts at -1, the value toString shows for a model whose power mode was never set.
     */
    private int powerMode = -1;
    private String testWifiName = "";
    private String wifiCompat = "";
    private boolean canSupportWifiCompat = false;
    private boolean isLineBridged = false;
    /**
     * Null until setBackupInfo runs; nothing in this class builds one.
     */
    private CloudBackupInfo backupInfo;
    /**
     * fastjson reads and writes this field under the key wifiCompatEnable, so JSON producers must
     * use that key; it is separate from canSupportWifiCompat and from the string wifiCompat.
     */
    @JSONField(name = "wifiCompatEnable")
    private boolean canWifiCompat;

    public CloudBackupInfo getBackupInfo() {
        return backupInfo;
    }

    public boolean getCanWifiCompat() {
        return canWifiCompat;
    }

    public String getGuestId() {
        return guestId;
    }

    public int getPowerMode() {
        return powerMode;
    }

    public String getTestWifiName() {
        return testWifiName;
    }

    public String getUpassword() {
        return upassword;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getWifiCompat() {
        return wifiCompat;
    }

    /**
     * Returns the live list, not a copy: adding or removing items through it changes this model
     * and what toString prints.
     */
    public List<WifiGuideBasicItem> getWifiGuideBasicList() {
        return wifiGuideBasicList;
    }

    public boolean isCanSupportWifiCompat() {
        return canSupportWifiCompat;
    }

    public boolean isDbhoEnable() {
        return dbhoEnable;
    }

    /**
     * The field is named isLineBridged but the accessors are isLineBridged and setLineBridged, so
     * bean tools see the property lineBridged.
     */
    public boolean isLineBridged() {
        return isLineBridged;
    }

    /**
     * Same naming pattern as isLineBridged, so the bean property is supportWifiCombine.
     */
    public boolean isSupportWifiCombine() {
        return isSupportWifiCombine;
    }

    public void setBackupInfo(CloudBackupInfo backupInfo) {
        this.backupInfo = backupInfo;
    }

    public void setCanSupportWifiCompat(boolean canSupportWifiCompat) {
        this.canSupportWifiCompat = canSupportWifiCompat;
    }

    public void setCanWifiCompat(boolean canWifiCompat) {
        this.canWifiCompat = canWifiCompat;
    }

    public void setDbhoEnable(boolean dbhoEnable) {
        this.dbhoEnable = dbhoEnable;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public void setLineBridged(boolean lineBridged) {
        isLineBridged = lineBridged;
    }

    public void setPowerMode(int powerMode) {
        this.powerMode = powerMode;
    }

    public void setSupportWifiCombine(boolean supportWifiCombine) {
        isSupportWifiCombine = supportWifiCombine;
    }

    public void setTestWifiName(String testWifiName) {
        this.testWifiName = testWifiName;
    }

    /**
     * Stores the password string as given; toString never prints it.
     */
    public void setUpassword(String upassword) {
        this.upassword = upassword;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setWifiCompat(String wifiCompat) {
        this.wifiCompat = wifiCompat;
    }

    /**
     * Keeps the caller's list reference rather than copying it; passing null makes
     * getWifiGuideBasicList return null and makes toString print null for the items.
     */
    public void setWifiGuideBasicList(List<WifiGuideBasicItem> wifiGuideBasicList) {
        this.wifiGuideBasicList = wifiGuideBasicList;
    }

    @Override
    public String toString() {
        // 256 is only the starting capacity; StringBuilder grows if the item list prints longer.
        StringBuilder sb = new StringBuilder(256);
        // For a fresh model this yields WiFiGuideBasicIOEntityModel {,isSupportWificombine =
        // false,dbhoEnable = false,powerMode = -1,wifi item = []}, and all other model fields are
        // left out.
        sb.append("WiFiGuideBasicIOEntityModel {")
                .append(",isSupportWificombine = ")
                .append(isSupportWifiCombine)
                .append(",dbhoEnable = ")
                .append(dbhoEnable)
                .append(",powerMode = ")
                .append(powerMode)
                .append(",wifi item = ")
                .append(wifiGuideBasicList)
                .append("}");
        return sb.toString();
    }

    /** wlan信息条目 */
    public static class WifiGuideBasicItem implements Serializable {
        /**
         * WifiGuideBasicItem implements Serializable itself, and this fixed id keeps earlier
         * serialized items readable when fields change compatibly; wepKey is declared as the Map
         * interface, so serializing an item also needs the map instance passed in to be
         * serializable.
         */
        private static final long serialVersionUID = 9016481329745039811L;
        private String id = "";
        private String basicAuthMode = "";
        private String wlanStandard = "";
        private String x_Wlan11NhtMcs = "";
        private String basicEncryptionMode = "";
        private String frequencyBand = "";
        private String wpaEncryptionMode = "";
        private String regulatoryDomain = "";
        private String beaconType = "";
        private boolean wmmEnable = false;
        private String ieeeiEncryptionMode = "";
        private String wpaPreSharedKey = "";
        private boolean wifiEnable = false;
        private String radiusServer = "";
        /**
         * Starts at 1, not 0, and setRadiusPort accepts any int with no port-range check.
         */
        private int radiusPort = 1;
        private int wifiSsidIndex = 0;
        private boolean wifiSsidEnable = false;
        private boolean wifiHideBroadcast = false; // 是否隐藏Wlan
        private String wifiSsid = ""; // SSID名稱
        private String wifiSsidFactory = ""; // 出厂SSID名稱
        private int channel = 0; // 通道
        private String x_Wlan11NgiControl = "";
        private boolean x_WlanIsolateControl = false;
        private String x_Wlan11NbwControl = "";
        /**
         * There is no default map: getWepKey returns null until setWepKey runs, and the map passed
         * in is kept by reference.
         */
        private Map<String, String> wepKey;
        /**
         * Every new item starts with the outer class's WEP_KEY_LEN of 64.
         */
        private int wepKeyLen = WEP_KEY_LEN;
        private int x_AssociateDeviceNum = 0;
        /**
         * Starts at 1, while channel and most other int fields here start at 0.
         */
        private int wepKeyIndex = 1;
        private String maxBitRate = "";
        private String radiusKey = "";
        private int x_Wlan11NtxRxStream = 0;
        /**
         * Has no initialiser, so it starts false like the other booleans here.
         */
        private boolean isSyncChecked;
        // 发射功率
        private int transmitPower = 0;
        private String mixedEncryptionModes = "";

        /**
         * All defaults come from the field initialisers above, so every string field of a new item
         * starts as an empty string and only wepKey starts null.
         */
        public WifiGuideBasicItem() {}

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

        public String getRadiusKey() {
            return radiusKey;
        }

        public int getRadiusPort() {
            return radiusPort;
        }

        public String getRadiusServer() {
            return radiusServer;
        }

        public String getRegulatoryDomain() {
            return regulatoryDomain;
        }

        public int getTransmitPower() {
            return transmitPower;
        }

        /**
         * Returns the stored map itself, or null if none was set; changes made through it show up
         * in this item.
         */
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

        public int getWifiSsidIndex() {
            return wifiSsidIndex;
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

        /**
         * Getter and setter names drop the underscore of x_AssociateDeviceNum, so property tools
         * expose xassociateDeviceNum.
         */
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

        public int getXwlan11NtxRxStream() {
            return x_Wlan11NtxRxStream;
        }

        /**
         * The field is isSyncChecked but the accessors are isSyncChecked and setSyncChecked,
         * giving the bean property syncChecked.
         */
        public boolean isSyncChecked() {
            return isSyncChecked;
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

        public void setRadiusKey(String radiusKey) {
            this.radiusKey = radiusKey;
        }

        public void setRadiusPort(int radiusPort) {
            this.radiusPort = radiusPort;
        }

        public void setRadiusServer(String radiusServer) {
            this.radiusServer = radiusServer;
        }

        public void setRegulatoryDomain(String regulatoryDomain) {
            this.regulatoryDomain = regulatoryDomain;
        }

        public void setSyncChecked(boolean syncChecked) {
            isSyncChecked = syncChecked;
        }

        public void setTransmitPower(int transmitPower) {
            this.transmitPower = transmitPower;
        }

        /**
         * Stores the caller's map without copying, so later changes to that map are visible
         * through getWepKey.
         */
        public void setWepKey(Map<String, String> wepKey) {
            this.wepKey = wepKey;
        }

        public void setWepKeyIndex(int wepKeyIndex) {
            this.wepKeyIndex = wepKeyIndex;
        }

        /**
         * Overrides the 64 default with any int, zero and negative included, without checking it
         * against the keys held in wepKey.
         */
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

        public void setWifiSsidIndex(int wifiSsidIndex) {
            this.wifiSsidIndex = wifiSsidIndex;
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

        /**
         * Stored as plain text in the item; toString leaves it out.
         */
        public void setWpaPreSharedKey(String wpaPreSharedKey) {
            this.wpaPreSharedKey = wpaPreSharedKey;
        }

        public void setXassociateDeviceNum(int xassociateDeviceNum) {
            x_AssociateDeviceNum = xassociateDeviceNum;
        }

        public void setXwlan11NbwControl(String xwlan11NbwControl) {
            x_Wlan11NbwControl = xwlan11NbwControl;
        }

        public void setXwlan11NgiControl(String xwlan11NgiControl) {
            x_Wlan11NgiControl = xwlan11NgiControl;
        }

        public void setXwlan11NhtMcs(String xwlan11NhtMcs) {
            x_Wlan11NhtMcs = xwlan11NhtMcs;
        }

        public void setXwlan11NtxRxStream(int xwlan11NtxRxStream) {
            x_Wlan11NtxRxStream = xwlan11NtxRxStream;
        }

        public void setXwlanIsolateControl(boolean xwlanIsolateControl) {
            x_WlanIsolateControl = xwlanIsolateControl;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(256);
            // Fields print in this order: fuzzyData(wifiSsid), frequencyBand, wifiEnable,
            // beaconType, then id appended straight after the text ,id with no separator, so an id
            // of 1 gives ,id1 before the closing brace.
            sb.append("WifiGuideBasicItem {")
                    .append(",wifiSsid = ")
                    .append(CommonLibUtil.fuzzyData(wifiSsid))
                    .append(",frequencyBand = ")
                    .append(frequencyBand)
                    .append(",wifiEnable = ")
                    .append(wifiEnable)
                    .append(",beaconType = ")
                    .append(beaconType)
                    .append(",id")
                    .append(id)
                    .append("}");
            return sb.toString();
        }
    }
}
