/*
 * Holds a BLE device record: its id, name, pairing JSON and product id. It parcels these four
 * strings in one fixed order that the Parcel constructor mirrors, and JSON field names map them to
 * their stored keys. deviceClone wraps the superclass clone and returns null instead of throwing.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.DeepCloneable;

/**
 * A BLE device registered with the device manager: its id, name, product id and pairing info
 */
public class BleDevice extends DeepCloneable implements Parcelable {
    private static final String TAG = "BleDevice";

    @JSONField(name = "bleDevId")
    private String devId;

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "blePairInfo")
    private String blePairJson;

    @JSONField(name = "prdId")
    private String prdId;

    public BleDevice() {
    }

    public BleDevice(String devId) {
        this.devId = devId;
    }

    /**
     * Product id stays null here and is set later with setPrdId.
     */
    public BleDevice(String devId, String name, String blePairJson) {
        this.devId = devId;
        this.name = name;
        this.blePairJson = blePairJson;
    }

    /**
     * Used by CREATOR; reads devId, name, blePairJson and prdId in the order writeToParcel writes
     * them.
     */
    protected BleDevice(Parcel in) {
        devId = in.readString();
        name = in.readString();
        blePairJson = in.readString();
        prdId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devId);
        dest.writeString(name);
        dest.writeString(blePairJson);
        dest.writeString(prdId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 深克隆
     *
     * @return 克隆对象, 失败时为null
     */
    public BleDevice deviceClone() {
        // Uses clone() from the superclass, so how deep the copy goes depends on that method.
        try {
            return (BleDevice) clone();
        } catch (CloneNotSupportedException e) {
            // Only the message is logged; callers must handle a null result.
            com.hihonor.devicemanager.utils.DMLog.w(TAG, "ble device clone failed:" + e.getLocalizedMessage());
            return null;
        }
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBlePairJson() {
        return blePairJson;
    }

    public void setBlePairJson(String blePairJson) {
        this.blePairJson = blePairJson;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
