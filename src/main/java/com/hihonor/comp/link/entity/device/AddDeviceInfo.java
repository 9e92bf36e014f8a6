/*
 * Describes a device found for adding, and fastjson maps it to and from JSON, with several fields
 * bound to JSON keys that differ from the field names. Equality and hashing use the same ten
 * string fields: SSID, version code, factory id, type id, device id, serial number, type code,
 * factory name, source type and type name. Fields such as MAC, MAC list, signal strength, status,
 * encryption mode, product id, identifier and Wi-Fi info never affect equality. Because both
 * methods cover the same fields, equal objects always get equal hashes, so instances can be kept
 * in hash sets and maps.
 */
package com.hihonor.comp.link.entity.device;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.entity.model.WifiInfoEntityModel;

import java.util.List;

public class AddDeviceInfo {
    private static final int DEFAULT_STATUS = -1;
    private static final int HASH_RATIO = 31;
    private String deviceId;
    private String deviceNameSpreading;
    private String deviceTypeCode;
    private String deviceTypeId;
    private String deviceVersionCode;
    /**
     * The JSON key starts with a capital E, so lowercase "encryptMode" input does not bind here.
     */
    @JSONField(name = "EncryptMode")
    private int encryptMode;
    private String factoryId;
    private String factoryName;
    private String identifier;
    /**
     * The JSON keys for this and the following m-prefixed fields drop the prefix, such as
     * "deviceSn", "mac", "proId", "rssi", "ssid" and "status".
     */
    @JSONField(name = "deviceSn")
    private String mDeviceSn;
    @JSONField(name = "deviceTypeName")
    private String mDeviceTypeName;
    @JSONField(name = "mac")
    private String mMac;
    @JSONField(name = "proId")
    private String mProId;
    @JSONField(name = "rssi")
    private int mSignalStrength;
    @JSONField(name = "ssid")
    private String mSsid;
    @JSONField(name = "status")
    private int mStatus;
    private List<String> macs;
    /**
     * Starts at -1 and stays there until a value is set or parsed.
     */
    private int mpsSlave = -1;
    /**
     * Starts as the "unknown" source type, and that value takes part in equals and hashCode.
     */
    private String sourceType = DeviceType.DEVICE_SOURCE_TYPE_UNKNOWN;
    private WifiInfoEntityModel wifiInfo;

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDeviceNameSpreading() {
        return this.deviceNameSpreading;
    }

    public void setDeviceNameSpreading(String deviceNameSpreading) {
        this.deviceNameSpreading = deviceNameSpreading;
    }

    public String getDeviceVersionCode() {
        return this.deviceVersionCode;
    }

    public void setDeviceVersionCode(String deviceVersionCode) {
        this.deviceVersionCode = deviceVersionCode;
    }

    public String getSsid() {
        return this.mSsid;
    }

    public void setSsid(String ssid) {
        this.mSsid = ssid;
    }

    public String getFactoryId() {
        return this.factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getDeviceTypeId() {
        return this.deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceSn() {
        return this.mDeviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.mDeviceSn = deviceSn;
    }

    public String getDeviceTypeCode() {
        return this.deviceTypeCode;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public WifiInfoEntityModel getWifiInfo() {
        return this.wifiInfo;
    }

    public void setWifiInfo(WifiInfoEntityModel wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    public String getFactoryName() {
        return this.factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public int getEncryptMode() {
        return this.encryptMode;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public String getDeviceTypeName() {
        return this.mDeviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.mDeviceTypeName = deviceTypeName;
    }

    public int getSignalStrength() {
        return this.mSignalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.mSignalStrength = signalStrength;
    }

    public String getProId() {
        return this.mProId;
    }

    public void setProId(String proId) {
        this.mProId = proId;
    }

    public String getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getMac() {
        return this.mMac;
    }

    public void setMac(String mac) {
        this.mMac = mac;
    }

    public int getMpsSlave() {
        return this.mpsSlave;
    }

    public void setMpsSlave(int mpsSlave) {
        this.mpsSlave = mpsSlave;
    }

    public List<String> getMacs() {
        return this.macs;
    }

    public void setMacs(List<String> macs) {
        this.macs = macs;
    }

    /**
     * Each of these helpers returns true when its field differs. TextUtils.equals treats two nulls
     * as equal, and a null never equals a non-null string.
     */
    private boolean isDeviceIdUnequal(AddDeviceInfo other) {
        return !TextUtils.equals(this.deviceId, other.deviceId);
    }

    private boolean isDeviceSnUnequal(AddDeviceInfo other) {
        return !TextUtils.equals(this.mDeviceSn, other.mDeviceSn);
    }

    private boolean isTypeCodeUnequal(AddDeviceInfo other) {
        return !TextUtils.equals(this.deviceTypeCode, other.deviceTypeCode);
    }

    private boolean isSsidUnequal(AddDeviceInfo other) {
        return !TextUtils.equals(this.mSsid, other.mSsid);
    }

    private boolean isVersionCodeUnequal(AddDeviceInfo other) {
        return !TextUtils.equals(this.deviceVersionCode, other.deviceVersionCode);
    }

    private boolean isFactoryIdUnequal(AddDeviceInfo other) {
        return !TextUtils.equals(this.factoryId, other.factoryId);
    }

    private boolean isTypeIdUnequal(AddDeviceInfo other) {
        return !TextUtils.equals(this.deviceTypeId, other.deviceTypeId);
    }

    private boolean isDeviceTypeUnequal(AddDeviceInfo other) {
        return !TextUtils.equals(this.mDeviceTypeName, other.mDeviceTypeName);
    }

    private boolean isSourceTypeUnequal(AddDeviceInfo other) {
        return !TextUtils.equals(this.sourceType, other.sourceType);
    }

    private boolean isFactoryNameUnequal(AddDeviceInfo other) {
        return !TextUtils.equals(this.factoryName, other.factoryName);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AddDeviceInfo)) {
            return false;
        }
        AddDeviceInfo other = (AddDeviceInfo) obj;
        // The short-circuit chain stops at the first differing field. The objects are equal only
        // when none of the ten fields differ.
        if (!isSsidUnequal(other) && !isVersionCodeUnequal(other) && !isFactoryIdUnequal(other) && !isTypeIdUnequal(other) && !isDeviceIdUnequal(other) && !isDeviceSnUnequal(other) && !isTypeCodeUnequal(other) && !isFactoryNameUnequal(other) && !isSourceTypeUnequal(other) && !isDeviceTypeUnequal(other)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Uses the usual multiply-by-31 fold over the same ten fields as equals, in
        // SSID-to-source-type order, and a null field adds 0. For a new instance every field is
        // null except sourceType, so each term before it is 0 and the result is just
        // "unknown".hashCode().
        return ((((((((((((((((((getSsid() != null ? getSsid().hashCode() : 0) * 31) + (getDeviceVersionCode() != null ? getDeviceVersionCode().hashCode() : 0)) * 31) + (getFactoryId() != null ? getFactoryId().hashCode() : 0)) * 31) + (getDeviceTypeId() != null ? getDeviceTypeId().hashCode() : 0)) * 31) + (getDeviceId() != null ? getDeviceId().hashCode() : 0)) * 31) + (getDeviceSn() != null ? getDeviceSn().hashCode() : 0)) * 31) + (getDeviceTypeCode() != null ? getDeviceTypeCode().hashCode() : 0)) * 31) + (getFactoryName() != null ? getFactoryName().hashCode() : 0)) * 31) + (getDeviceTypeName() != null ? getDeviceTypeName().hashCode() : 0)) * 31) + (getSourceType() != null ? getSourceType().hashCode() : 0);
    }
}
