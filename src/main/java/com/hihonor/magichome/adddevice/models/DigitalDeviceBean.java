/*
 * Lets a device entry, with its ids, name, node id, type and a checked flag, be passed between
 * Android components in a Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, and Android uses CREATOR to rebuild instances.
 */
package com.hihonor.magichome.adddevice.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class DigitalDeviceBean implements Parcelable {

    private String deviceId;
    private String prdId;
    private String deviceName;
    private String nodeId;
    private String devType;

    private boolean isChecked;

    /**
     * Leaves every string null and the checked flag false.
     */
    public DigitalDeviceBean() {

    }

    /**
     * Reads in the same order writeToParcel writes: deviceName, deviceId, nodeId, prdId, devType,
     * then the flag. Swapping two reads would put one string into the wrong field without any
     * error.
     */
    public DigitalDeviceBean(Parcel in) {
        deviceName = in.readString();
        deviceId = in.readString();
        nodeId = in.readString();
        prdId = in.readString();
        devType = in.readString();
        // The flag travels as a byte: true is written as 1 and read back as true because 1 != 0.
        isChecked = in.readByte() != 0;
    }

    public static final Creator<DigitalDeviceBean> CREATOR = new Creator<DigitalDeviceBean>() {
        @Override
        public DigitalDeviceBean createFromParcel(Parcel in) {
            return new DigitalDeviceBean(in);
        }

        @Override
        public DigitalDeviceBean[] newArray(int size) {
            return new DigitalDeviceBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public String getDevType() {
        return devType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getPrdId() {
        return prdId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(deviceId);
        dest.writeString(nodeId);
        dest.writeString(prdId);
        dest.writeString(devType);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
