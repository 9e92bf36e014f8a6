/*
 * Holds a device's id, name and prdId plus integer confirm and status values. Unlike
 * DeviceBaseInfo it does not implement Parcelable, though it has a private constructor that reads
 * from a Parcel.
 */
package com.hihonor.magichome.messaging.MQTT;

import android.os.Parcel;

import androidx.annotation.Keep;

@Keep
public class DeviceBaseInfo2 {
    /**
     * Both confirm and status start at -1 and keep that value until a setter changes it.
     */
    private int confirm = -1;
    private String devId; // 设备ID
    private String devName; // 设备名称
    private String prdId; // 设备产品ID
    private int status = -1; // 设备状态

    public DeviceBaseInfo2(String devId, String devName, String prdId) {
        this.devId = devId;
        this.devName = devName;
        this.prdId = prdId;
    }

    /**
     * Reads the three strings in the order devId, devName, prdId, and leaves confirm and status at
     * -1.
     */
    private DeviceBaseInfo2(Parcel in) {
        devId = in.readString();
        devName = in.readString();
        prdId = in.readString();
    }

    public int getConfirm() {
        return confirm;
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

    public int getStatus() {
        return status;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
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

    public void setStatus(int status) {
        this.status = status;
    }
}
