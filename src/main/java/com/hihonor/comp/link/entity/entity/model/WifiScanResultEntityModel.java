/*
 * Builds a list of scanned wifi networks from a parsed response map and exposes them as
 * WifiScanResultItem objects. setSsidList(Map) replaces the list and passes each SSID map to
 * setSsid, which copies ten keys into a new item. The other overload stores a caller's list
 * directly. The item's remaining fields, such as bssid, channel, rssi and snr, are not read from
 * the map and keep their defaults until their setters are called.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wifi scan result.
 */
public class WifiScanResultEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 4032793092953116576L;

    /**
     * Null until one of the setSsidList overloads runs, so getSsidList can return null.
     */
    private List<WifiScanResultItem> ssidList = null;

    /**
     * Sets the scanned SSID list.
     *
     * @param ssidList scanned SSID items
     */
    public void setSsidList(List<WifiScanResultItem> ssidList) {
        // Keeps the caller's list itself, so later changes made through either reference are seen
        // by both.
        this.ssidList = ssidList;
    }
    /**
     * Rebuilds the SSID list from the "SsidList" entry, which may be a single map or a list of maps.
     *
     * @param map parsed scan response
     */
    public void setSsidList(Map<?, ?> map) {
        // A null map returns before the list is replaced, keeping whatever list, or null, was
        // there.
        if (map == null) {
            return;
        }
        // The list is replaced on every call rather than appended to. A response without a
        // "SsidList" entry, or with one that is neither a map nor a list, therefore leaves an
        // empty list, not null.
        ssidList = new ArrayList<WifiScanResultItem>();
        Object object = map.get("SsidList");
        // A single map stands for one network and gives a list of one item.
        if (object instanceof Map) {
            Map<?, ?> objWifiSsidCfg = (Map<?, ?>) object;
            ssidList.add(setSsid(objWifiSsidCfg));
        }
        if (object instanceof List) {
            List<?> list = (List<?>) object;
            for (Object object1 : list) {
                // Elements that are not maps are skipped, so a list of three entries that includes
                // one string gives two items.
                if (object1 instanceof Map) {
                    Map<?, ?> objWifiSsidCfg1 = (Map<?, ?>) object1;
                    ssidList.add(setSsid(objWifiSsidCfg1));
                }
            }
        }
    }

    /**
     * Copies one SSID map into a new item. Text keys become their toString() or "" when absent,
     * and numeric keys go through NumberParser.parseObjectNum, so an item built here has
     * wifiWisprPwd "" rather than its null default.
     */
    private WifiScanResultItem setSsid(Map<?, ?> map) {
        WifiScanResultItem item = new WifiScanResultItem();
        Object objWifiSsid = map.get("WifiSsid");
        item.wifiSsid = (objWifiSsid != null) ? objWifiSsid.toString() : "";

        item.wifiSignal = NumberParser.parseObjectNum(
                map.get("WifiSignal"));
        Object objWifiAuthMode = map.get("WifiAuthMode");
        item.wifiAuthMode = (objWifiAuthMode != null) ? objWifiAuthMode.toString() : "";

        Object objWifiSecMode = map.get("WifiSecMode");
        item.wifiSecMode = (objWifiSecMode != null) ? objWifiSecMode.toString() : "";
        item.wifiNeedPassword = NumberParser.parseObjectNum(
                map.get("WifiNeedPassword"));
        item.profileEnable = NumberParser.parseObjectNum(
                map.get("profileenable"));
        item.wifiWisprEnable = NumberParser.parseObjectNum(
                map.get("wifiwisprenable"));

        Object objWifiWisprUser = map.get("wifiwispruser");
        item.wifiWisprUser = (objWifiWisprUser != null) ? objWifiWisprUser.toString() : "";

        Object objWiFiWisprPwd = map.get("wifiwisprpwd");
        item.wifiWisprPwd = (objWiFiWisprPwd != null) ? objWiFiWisprPwd.toString() : "";
        // This key is read as "wifiExtMode" in camel case, unlike the lower-case "profileenable"
        // and "wifiwisprenable" keys above.
        item.wifiExtMode = NumberParser.parseObjectNum(
                map.get("wifiExtMode"));

        return item;
    }

    /**
     * Returns the scanned SSID list.
     *
     * @return List SsidList
     */
    public List<WifiScanResultItem> getSsidList() {
        // Returns the stored list itself, or null if no setter has run.
        return ssidList;
    }

    /**
     * One scanned wifi network.
     */
    public static class WifiScanResultItem implements Serializable {

        private static final long serialVersionUID = 8774963295665998711L;

        private String wifiSsid = "";

        private int wifiSignal = -1;

        private String wifiAuthMode = "";

        private String wifiSecMode = "";

        private int wifiNeedPassword = -1;

        private int profileEnable = -1;

        private int wifiWisprEnable = -1;

        private String wifiWisprUser = "";

        /**
         * Starts null, unlike the other text fields, so getWifiWisprPwd returns null on an item
         * built by hand rather than by setSsid.
         */
        private String wifiWisprPwd;

        private String encryptionType = "";

        /**
         * The field wepEncyptionIndex is exposed as getWepEncryptionIndex and
         * setWepEncryptionIndex, and wepEncyptionMode is paired with its accessors the same way.
         */
        private int wepEncyptionIndex = -1;

        private String wepKey = "";
        /**
         * isConnect and isActiveItem are read with isConnect() and isActiveItem() and set with
         * setConnect and setActiveItem; both start false.
         */
        private boolean isConnect = false;

        private String wepEncyptionMode = "";

        private String id = "";

        private String bssid = "";
        private String signalImg = "";
        /**
         * channel starts at 1, while rssi, snr, bwControl and addManuel start at 0. The integer
         * fields copied by setSsid start at -1, except wifiExtMode, which starts at 0.
         */
        private int channel = 1;
        private boolean isActiveItem = false;
        private int bwControl = 0;
        private int addManuel = 0;
        private String wifiMode = "";

        private String rate = "";

        private int rssi = 0;

        private int snr = 0;

        private int wifiExtMode = 0;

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

        public int getWepEncryptionIndex() {
            return wepEncyptionIndex;
        }

        public String getWepEncryptionMode() {
            return wepEncyptionMode;
        }

        public String getWepKey() {
            return wepKey;
        }

        public String getWifiAuthMode() {
            return wifiAuthMode;
        }

        public int getWifiExtMode() {
            return wifiExtMode;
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

        /**
         * The setters from here down store their argument as given, with no range or null check.
         */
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

        public void setId(String id) {
            this.id = id;
        }

        public void setProfileEnable(int profileEnable) {
            this.profileEnable = profileEnable;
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

        public void setWepEncryptionIndex(int wepEncyptionIndex) {
            this.wepEncyptionIndex = wepEncyptionIndex;
        }

        public void setWepEncryptionMode(String wepEncyptionMode) {
            this.wepEncyptionMode = wepEncyptionMode;
        }

        public void setWepKey(String wepKey) {
            this.wepKey = wepKey;
        }

        public void setWifiAuthMode(String wifiAuthMode) {
            this.wifiAuthMode = wifiAuthMode;
        }

        public void setWifiExtMode(int wifiExtMode) {
            this.wifiExtMode = wifiExtMode;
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
    }
}
