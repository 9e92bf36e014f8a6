/*
 * Identifies a device by id, name and prdId, and can travel inside an Android Parcel.
 * writeToParcel writes the three strings, and the private Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.hihonor.magichome.messaging.MQTT;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class DeviceBaseInfo implements Parcelable {
    private String devId; // 设备ID
    private String devName; // 设备名称
    private String prdId; // 设备产品ID

    public DeviceBaseInfo(String devId, String devName, String prdId) {
        this.devId = devId;
        this.devName = devName;
        this.prdId = prdId;
    }

    /**
     * This must read in exactly the order writeToParcel writes; swapping either side would put the
     * name into devId and shift the other values too.
     */
    private DeviceBaseInfo(Parcel in) {
        devId = in.readString();
        devName = in.readString();
        prdId = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors.
        return 0;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.devId);
        parcel.writeString(this.devName);
        parcel.writeString(this.prdId);
    }

    // Creator
    public static final Creator<DeviceBaseInfo> CREATOR = new Creator<DeviceBaseInfo>() {
        @Override
        public DeviceBaseInfo createFromParcel(Parcel source) {
            return new DeviceBaseInfo(source);
        }

        // Parcel uses this to build typed arrays; every slot starts out null.
        @Override
        public DeviceBaseInfo[] newArray(int size) {
            return new DeviceBaseInfo[size];
        }
    };
}
