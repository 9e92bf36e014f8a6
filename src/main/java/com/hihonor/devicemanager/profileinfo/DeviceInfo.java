/*
 * Carries one device's id, name and type, a trust flag and a free-form key-to-value map, and moves
 * them between processes through a Parcel or Java serialization. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR is how Android rebuilds instances from a
 * parcel. toString passes the id and name through PrivacyPrintUtils rather than printing them raw.
 */
package com.hihonor.devicemanager.profileinfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo implements Parcelable, Serializable {
    /**
     * Required by Parcelable: the receiving side uses this static field to rebuild single
     * DeviceInfo objects and arrays of them.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        public DeviceInfo createFromParcel(Parcel parcel) {
            return new DeviceInfo(parcel);
        }

        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
    private String deviceId;
    private Map<String, Object> deviceInfoMap;
    private String deviceName;
    private String deviceType;
    private boolean isTrustedByHichain;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public DeviceInfo() {
        this.isTrustedByHichain = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, type, the trust flag
     * as an int, then the map. A change to one side must be mirrored in the other.
     */
    public DeviceInfo(Parcel parcel) {
        this.deviceId = parcel.readString();
        this.deviceName = parcel.readString();
        this.deviceType = parcel.readString();
        this.isTrustedByHichain = parcel.readInt() != 0;
        HashMap hashMap = new HashMap();
        this.deviceInfoMap = hashMap;
        // Map values are unmarshalled with the class loader of HashMap, and the field ends up
        // holding the map that readHashMap returns.
        this.deviceInfoMap = parcel.readHashMap(hashMap.getClass().getClassLoader());
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Map<String, Object> getDeviceInfoMap() {
        return this.deviceInfoMap;
    }

    public boolean isTrustedByHichain() {
        return this.isTrustedByHichain;
    }

    public void setTrustedByHichain(boolean isTrustedByHichain) {
        this.isTrustedByHichain = isTrustedByHichain;
    }

    public void setDeviceInfoMap(Map<String, Object> deviceInfoMap) {
        this.deviceInfoMap = deviceInfoMap;
    }

    /**
     * A null or empty key returns false without touching the map. Otherwise the value is put,
     * replacing any earlier value for the same key.
     */
    public boolean addEntityInfo(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        this.deviceInfoMap.put(key, value);
        return true;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.deviceId);
        parcel.writeString(this.deviceName);
        parcel.writeString(this.deviceType);
        // The boolean travels as 1 or 0, since the constructor treats any non-zero int as true.
        parcel.writeInt(this.isTrustedByHichain ? 1 : 0);
        parcel.writeMap(this.deviceInfoMap);
    }

    public String toString() {
        return "{devId=" + PrivacyPrintUtils.getPriPrintId(this.deviceId) + ", devNm=" + PrivacyPrintUtils.getPriPrintDeviceName(this.deviceName) + ", devTp=" + this.deviceType + ", isTrusted=" + this.isTrustedByHichain + ", devInfoMap=" + this.deviceInfoMap + "}";
    }
}
