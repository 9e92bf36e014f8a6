/*
 * Holds the list of hosts attached to a WLAN and looks a host up by MAC address. Each entry is an
 * InnerWlanHostInfoIoEntityModel that carries identity, addressing, rate, signal and flag fields,
 * plus a nested WeakInfo with three string-valued settings. Callers fill the list through
 * setWlanHostList or by mutating the list returned by getWlanHostList. getDeviceHostInfo then
 * scans it in order. Both toString methods pass host name, actual name and MAC address through
 * CommonLibUtil.fuzzyData rather than printing them as they are.
 */
package com.hihonor.comp.link.entity.entity.model;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.SecurityStringBuilder;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * WlanHostInfoIoModel的OBJ类
 *
 */
public class WlanHostInfoIoEntityModel extends BaseEntityModel{
    /**
     * Fixes the serialized class identity; changing this value stops previously serialized
     * instances from deserializing into this class.
     */
    private static final long serialVersionUID = 8699379632559060173L;

    /**
     * Starts as an empty list, so lookup and toString work before any setter runs; setWlanHostList
     * may still replace it with null, which getDeviceHostInfo checks for.
     */
    private List<InnerWlanHostInfoIoEntityModel> wlanHostList = new ArrayList<>();

    /**
     * Returns the first non-null entry whose macAddress equals device ignoring case, so "aa:bb"
     * matches a stored "AA:BB"; with duplicate MACs the earlier list position wins. Returns null
     * for a null or empty device, a null list, or no match.
     */
    public InnerWlanHostInfoIoEntityModel getDeviceHostInfo(String device) {
        if (TextUtils.isEmpty(device) || wlanHostList == null) {
            return null;
        }
        for (InnerWlanHostInfoIoEntityModel entityModel : wlanHostList) {
            // Calling equalsIgnoreCase on device, which is already known non-empty, means an entry
            // with a null macAddress simply fails the match instead of being dereferenced.
            if (entityModel != null && device.equalsIgnoreCase(entityModel.macAddress)) {
                return entityModel;
            }
        }
        return null;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * what getDeviceHostInfo and toString see.
     */
    public List<InnerWlanHostInfoIoEntityModel> getWlanHostList() {
        return wlanHostList;
    }

    /**
     * Keeps the caller's reference as is, so later changes the caller makes to that list show up
     * here; null is accepted.
     */
    public void setWlanHostList(List<InnerWlanHostInfoIoEntityModel> wlanHostList) {
        this.wlanHostList = wlanHostList;
    }

    @Override
    public String toString() {
        // Each host's own toString builds its text first, then the whole list text goes through
        // fuzzyData as one string.
        return "WlanHostInfoIoEntityModel{wlanHostList=" + CommonLibUtil.fuzzyData(wlanHostList.toString()) + "}";
    }

    /**
     * 互联设备树最底层
     *
     */
    public static class InnerWlanHostInfoIoEntityModel implements Serializable {
        /**
         * Serialized identity of a single host record; changing it breaks reading previously
         * serialized records.
         */
        private static final long serialVersionUID = -7931589493862346386L;

        /**
         * Used only as the first argument when constructing the SecurityStringBuilder in toString.
         */
        private static final int BUFFER_SIZE = 1280;
        /**
         * Used only as the second argument when constructing the SecurityStringBuilder in
         * toString.
         */
        private static final int MAX_DATA_LENGTH = 128;

        /**
         * 网口的接口实例号
         */
        private String interfaceType = "";

        /**
         * 网口对应的网络接口
         */
        private int realWanLine = -1;

        /**
         * 绑定的网口
         */
        private int bindWanLine = -1;

        /**
         * String fields declared with "" start non-null, unlike domain, addressSource, prodId,
         * actualType and actualManu, which have no initializer and start as null.
         */
        private String id = "";

        private String qosClassId = "";

        private String policerId = "";

        private String macFilterId = "";

        private String hostName = "";

        private String actualName = "";

        /**
         * One of the three activity flags that isActives ORs together.
         */
        private boolean active = false;

        /**
         * Second of the three flags combined by isActives.
         */
        private boolean active46 = false;

        /**
         * Match key for the outer getDeviceHostInfo lookup and the last fallback in getCommonName,
         * so an empty value here yields an empty common name when both name fields are empty too.
         */
        private String macAddress = "";

        private String ipAddress = "";

        private String ipv6Address = "";

        /**
         * Ints set to -1 (leaseTime, classQueue, the max rates, showDeviceRealRate, the WAN lines,
         * associatedTime) keep -1 until a setter runs, while upRate, downRate, rssi and snr start
         * at 0.
         */
        private int leaseTime = -1;

        private String layer2Interface = "";

        private boolean deviceDownRateEnable = false;

        private int deviceMaxDownLoadRate = -1;

        private int deviceMaxUpLoadRate = -1;

        private int classQueue = -1;

        private boolean parentControlEnable = false;

        /**
         * Third flag read by isActives.
         */
        private boolean v6Active = false;

        private String iconType = "";

        private String devBrands = "";

        private String vendorClassId = "";

        private int upRate = 0;

        private int downRate = 0;

        private int showDeviceRealRate = -1;

        private boolean parentControl = false;

        private String wifiMode = "";

        private int rssi = 0;

        private int snr = 0;

        private long sendPacket = 0L;

        private long receivePacket = 0L;

        private boolean isGuest = false;

        private String frequency = "";

        private String accessRecord = "";

        private boolean hiLinkDevice = false;

        private boolean hwTypeOptionNew = false;

        /**
         * No initializer, so this starts false, like isSetupSlave and hiLinkDevIsDelFromList.
         */
        private boolean wlanActive;

        private boolean isSetupSlave;

        /**
         * Created eagerly so getWeakInfo returns an object for a fresh record; setWeakInfo may
         * replace it with null.
         */
        private WeakInfo weakInfo = new WeakInfo();

        /**
         * Starts null rather than "", so callers need a null check before using it.
         */
        private String domain;

        private boolean isSlave = false;

        /**
         * Starts at 0; toString prints it between quotes although it is an int.
         */
        private int rate;

        private boolean hiLinkDevIsDelFromList;

        /**
         * Starts null, unlike the "" defaults on most other String fields.
         */
        private String addressSource;

        /**
         * Both WAN type ints start at 0, not -1 like realWanLine and bindWanLine.
         */
        private int currentWanType;

        private int bindWanType;

        private boolean hiLinkDevHide = false;

        /**
         * These three ints have no initializer and start at 0.
         */
        private int safeBox;
        private int isLinkTurbo;
        private int telOperator;

        private String associatedSsid = "";
        /**
         * The three fields from here start null; toString appends them directly, so an unset value
         * prints as the text null.
         */
        private String prodId;
        private String actualType;
        private String actualManu;
        private int feature;
        /**
         * -1 until set, matching the other unset-int defaults.
         */
        private int associatedTime = -1;

        public int getAssociatedTime() {
            return associatedTime;
        }

        public void setAssociatedTime(int associatedTime) {
            this.associatedTime = associatedTime;
        }

        public String getAssociatedSsid() {
            return associatedSsid;
        }

        public void setAssociatedSsid(String associatedSsid) {
            this.associatedSsid = associatedSsid;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getActualType() {
            return actualType;
        }

        public void setActualType(String actualType) {
            this.actualType = actualType;
        }

        public String getActualManu() {
            return actualManu;
        }

        public void setActualManu(String actualManu) {
            this.actualManu = actualManu;
        }

        public int getFeature() {
            return feature;
        }

        public void setFeature(int feature) {
            this.feature = feature;
        }

        public int getTelOperator() {
            return telOperator;
        }

        public void setTelOperator(int telOperator) {
            this.telOperator = telOperator;
        }

        public int getIsLinkTurbo() {
            return isLinkTurbo;
        }

        public void setIsLinkTurbo(int isLinkTurbo) {
            this.isLinkTurbo = isLinkTurbo;
        }

        public int getSafeBox() {
            return safeBox;
        }

        public void setSafeBox(int safeBox) {
            this.safeBox = safeBox;
        }

        public boolean isHiLinkDevHide() {
            return hiLinkDevHide;
        }

        public void setHiLinkDevHide(boolean hiLinkDevHide) {
            this.hiLinkDevHide = hiLinkDevHide;
        }

        public int getBindWanType() {
            return bindWanType;
        }

        public void setBindWanType(int bindWanType) {
            this.bindWanType = bindWanType;
        }

        public int getCurrentWanType() {
            return currentWanType;
        }

        public void setCurrentWanType(int currentWanType) {
            this.currentWanType = currentWanType;
        }

        public String getAddressSource() {
            return addressSource;
        }

        public void setAddressSource(String addressSource) {
            this.addressSource = addressSource;
        }

        public boolean isHiLinkDevIsDelFromList() {
            return hiLinkDevIsDelFromList;
        }

        public void setHiLinkDevIsDelFromList(boolean hiLinkDevIsDelFromList) {
            this.hiLinkDevIsDelFromList = hiLinkDevIsDelFromList;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public boolean isSetupSlave() {
            return isSetupSlave;
        }

        /**
         * The field keeps the is prefix while the accessor pair drops it.
         */
        public void setSetupSlave(boolean setupSlave) {
            isSetupSlave = setupSlave;
        }

        public boolean isSlave() {
            return isSlave;
        }

        /**
         * Same naming pattern as setSetupSlave: the field isSlave, the setter takes slave.
         */
        public void setSlave(boolean slave) {
            isSlave = slave;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public WeakInfo getWeakInfo() {
            return weakInfo;
        }

        public void setWeakInfo(WeakInfo weakInfo) {
            this.weakInfo = weakInfo;
        }

        public boolean isWlanActive() {
            return wlanActive;
        }

        public void setWlanActive(boolean wlanActive) {
            this.wlanActive = wlanActive;
        }

        public boolean isHwTypeOptionNew() {
            return hwTypeOptionNew;
        }

        public void setHwTypeOptionNew(boolean hwTypeOptionNew) {
            this.hwTypeOptionNew = hwTypeOptionNew;
        }

        public boolean isHiLinkDevice() {
            return hiLinkDevice;
        }

        public void setHiLinkDevice(boolean hiLinkDevice) {
            this.hiLinkDevice = hiLinkDevice;
        }

        public String getAccessRecord() {
            return accessRecord;
        }

        public void setAccessRecord(String accessRecord) {
            this.accessRecord = accessRecord;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public boolean isGuest() {
            return isGuest;
        }

        /**
         * Assigns the isGuest field; the accessor pair is isGuest and setGuest.
         */
        public void setGuest(boolean guest) {
            isGuest = guest;
        }

        public long getReceivePacket() {
            return receivePacket;
        }

        public void setReceivePacket(long receivePacket) {
            this.receivePacket = receivePacket;
        }

        public long getSendPacket() {
            return sendPacket;
        }

        public void setSendPacket(long sendPacket) {
            this.sendPacket = sendPacket;
        }

        public int getSnr() {
            return snr;
        }

        public void setSnr(int snr) {
            this.snr = snr;
        }

        public int getRssi() {
            return rssi;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        public String getWifiMode() {
            return wifiMode;
        }

        public void setWifiMode(String wifiMode) {
            this.wifiMode = wifiMode;
        }

        public boolean isParentControl() {
            return parentControl;
        }

        public void setParentControl(boolean parentControl) {
            this.parentControl = parentControl;
        }

        public int getShowDeviceRealRate() {
            return showDeviceRealRate;
        }

        public void setShowDeviceRealRate(int showDeviceRealRate) {
            this.showDeviceRealRate = showDeviceRealRate;
        }

        public int getDownRate() {
            return downRate;
        }

        public void setDownRate(int downRate) {
            this.downRate = downRate;
        }

        public int getUpRate() {
            return upRate;
        }

        public void setUpRate(int upRate) {
            this.upRate = upRate;
        }

        public String getVendorClassId() {
            return vendorClassId;
        }

        public void setVendorClassId(String vendorClassId) {
            this.vendorClassId = vendorClassId;
        }

        public String getDevBrands() {
            return devBrands;
        }

        public void setDevBrands(String devBrands) {
            this.devBrands = devBrands;
        }

        public String getIconType() {
            return iconType;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public boolean isV6Active() {
            return v6Active;
        }

        public void setV6Active(boolean v6Active) {
            this.v6Active = v6Active;
        }

        public boolean isParentControlEnable() {
            return parentControlEnable;
        }

        public void setParentControlEnable(boolean parentControlEnable) {
            this.parentControlEnable = parentControlEnable;
        }

        public int getClassQueue() {
            return classQueue;
        }

        public void setClassQueue(int classQueue) {
            this.classQueue = classQueue;
        }

        public int getDeviceMaxUpLoadRate() {
            return deviceMaxUpLoadRate;
        }

        public void setDeviceMaxUpLoadRate(int deviceMaxUpLoadRate) {
            this.deviceMaxUpLoadRate = deviceMaxUpLoadRate;
        }

        public int getDeviceMaxDownLoadRate() {
            return deviceMaxDownLoadRate;
        }

        public void setDeviceMaxDownLoadRate(int deviceMaxDownLoadRate) {
            this.deviceMaxDownLoadRate = deviceMaxDownLoadRate;
        }

        public boolean isDeviceDownRateEnable() {
            return deviceDownRateEnable;
        }

        public void setDeviceDownRateEnable(boolean deviceDownRateEnable) {
            this.deviceDownRateEnable = deviceDownRateEnable;
        }

        public String getLayer2Interface() {
            return layer2Interface;
        }

        public void setLayer2Interface(String layer2Interface) {
            this.layer2Interface = layer2Interface;
        }

        public int getLeaseTime() {
            return leaseTime;
        }

        public void setLeaseTime(int leaseTime) {
            this.leaseTime = leaseTime;
        }

        public String getIpv6Address() {
            return ipv6Address;
        }

        public void setIpv6Address(String ipv6Address) {
            this.ipv6Address = ipv6Address;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isActive46() {
            return active46;
        }

        public void setActive46(boolean active46) {
            this.active46 = active46;
        }

        /**
         * True when any of active, v6Active or active46 is true; for example active=false,
         * active46=false, v6Active=true gives true.
         */
        public boolean isActives() {
            return active || v6Active || active46;
        }

        public String getActualName() {
            return actualName;
        }

        public void setActualName(String actualName) {
            this.actualName = actualName;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getMacFilterId() {
            return macFilterId;
        }

        public void setMacFilterId(String macFilterId) {
            this.macFilterId = macFilterId;
        }

        public String getPolicerId() {
            return policerId;
        }

        public void setPolicerId(String policerId) {
            this.policerId = policerId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQosClassId() {
            return qosClassId;
        }

        public void setQosClassId(String qosClassId) {
            this.qosClassId = qosClassId;
        }

        public int getRealWanLine() {
            return realWanLine;
        }

        public void setRealWanLine(int realWanLine) {
            this.realWanLine = realWanLine;
        }

        public int getBindWanLine() {
            return bindWanLine;
        }

        public void setBindWanLine(int bindWanLine) {
            this.bindWanLine = bindWanLine;
        }

        public String getInterfaceType() {
            return interfaceType;
        }

        public void setInterfaceType(String interfaceType) {
            this.interfaceType = interfaceType;
        }

        /**
         * 获取通用的昵称，优先级按照名称，主机名称，MAC地址顺序获取使用
         *
         * @return 通用名称
         */
        public String getCommonName() {
            // TextUtils.isEmpty treats null and "" alike, so actualName=null, hostName="phone"
            // returns "phone"; when both are empty, macAddress is returned even if it is itself
            // empty.
            if (!TextUtils.isEmpty(actualName)) {
                return actualName;
            } else if (!TextUtils.isEmpty(hostName)) {
                return hostName;
            } else {
                return macAddress;
            }
        }

        @Override
        public String toString() {
            // Sized with BUFFER_SIZE and MAX_DATA_LENGTH.
            SecurityStringBuilder builder = new SecurityStringBuilder(BUFFER_SIZE, MAX_DATA_LENGTH);
            // Fields such as id, ipAddress, ipv6Address, interfaceType, the WAN lines and types,
            // domain and associatedSsid are not part of this text.
            builder.append("InnerWlanHostInfoIOEntityModel{");
            builder.append(", qosclassID='").append(this.qosClassId);
            builder.append('\'');
            builder.append(", policerID='").append(this.policerId);
            builder.append('\'');
            builder.append(", macFilterID='").append(this.macFilterId);
            builder.append('\'');
            // hostName, actualName and macAddress are the only values here passed through
            // fuzzyData; every other field is appended directly.
            builder.append(", hostName='").append(CommonLibUtil.fuzzyData(this.hostName));
            builder.append('\'');
            builder.append(", actualName='").append(CommonLibUtil.fuzzyData(this.actualName));
            builder.append('\'');
            builder.append(", active=").append(this.active);
            builder.append(", active46=").append(this.active46);
            // Same treatment as the two name fields above.
            builder.append(", macAddress='").append(CommonLibUtil.fuzzyData(this.macAddress));
            builder.append('\'');
            builder.append(", leaseTime=").append(this.leaseTime);
            builder.append(", layer2Interface='").append(this.layer2Interface);
            builder.append('\'');
            builder.append(", deviceDownRateEnable=");
            builder.append(this.deviceDownRateEnable);
            builder.append(", deviceMaxDownLoadRate=");
            builder.append(this.deviceMaxDownLoadRate);
            builder.append(", deviceMaxUpLoadRate=").append(this.deviceMaxUpLoadRate);
            builder.append(", classQueue=").append(this.classQueue);
            builder.append(", parentControlEnable=");
            builder.append(this.parentControlEnable);
            builder.append(", v6Active=").append(this.v6Active);
            builder.append(", iconType='").append(this.iconType);
            builder.append('\'');
            builder.append(", devBrands='").append(this.devBrands);
            builder.append('\'');
            builder.append(", vendorClassID='").append(this.vendorClassId);
            builder.append('\'');
            builder.append(", upRate=").append(this.upRate);
            builder.append(", downRate=").append(this.downRate);
            builder.append(", showDeviceRealRate=").append(this.showDeviceRealRate);
            builder.append(", parentControl=").append(this.parentControl);
            builder.append(", wifiMode='").append(this.wifiMode);
            builder.append('\'');
            // Printed between quotes although rate is an int, so it reads as rate='0' for the
            // default.
            builder.append(", rate='").append(this.rate);
            builder.append('\'');
            builder.append(", rssi=").append(this.rssi);
            builder.append(", snr=").append(this.snr);
            builder.append(", sendPacket=").append(this.sendPacket);
            builder.append(", receivePacket=").append(this.receivePacket);
            builder.append(", isGuest=").append(this.isGuest);
            builder.append(", frequency='").append(this.frequency);
            builder.append('\'');
            builder.append(", accessRecord='").append(this.accessRecord);
            builder.append('\'');
            builder.append(", hiLinkDevice=").append(this.hiLinkDevice);
            builder.append(", hwtypeoptionnew=").append(this.hwTypeOptionNew);
            // WeakInfo does not override toString, so this appends Object's default
            // class-name-and-hash text rather than its three values.
            builder.append(", weakInfo=").append(this.weakInfo);
            // The labels here differ from the field names (proId for prodId, Feature for feature),
            // so anything reading this text must use the labels.
            builder.append(", proId=").append(prodId);
            builder.append(", actualType=").append(actualType);
            builder.append(", actualManu=").append(actualManu);
            builder.append(", Feature=").append(feature);
            builder.append(", associatedTime=").append(associatedTime);

            // Closes the brace opened by the first append.
            builder.append('}');
            return builder.toString();
        }
    }

    /**
     * Settings stored as plain strings with string defaults; nothing here parses them, so "false"
     * stays text and not a boolean.
     */
    public static class WeakInfo implements Serializable {

        /**
         * Serialized identity of WeakInfo; a record serialized with its weakInfo depends on this
         * staying the same.
         */
        private static final long serialVersionUID = 3688459711280217557L;

        /**
         * Starts as "none" until set.
         */
        private String weakFlag = "none";

        /**
         * Starts as the string "0", not a number.
         */
        private String suggestValue = "0";

        /**
         * Starts as the string "false"; callers comparing it must compare strings.
         */
        private String weakFltEnable = "false";

        public String getSuggestValue() {
            return suggestValue;
        }

        public void setSuggestValue(String suggestValue) {
            this.suggestValue = suggestValue;
        }

        public String getWeakFlag() {
            return weakFlag;
        }

        public void setWeakFlag(String weakFlag) {
            this.weakFlag = weakFlag;
        }

        public String getWeakFltEnable() {
            return weakFltEnable;
        }

        public void setWeakFltEnable(String weakFltEnable) {
            this.weakFltEnable = weakFltEnable;
        }
    }


}
