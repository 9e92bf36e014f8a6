/*
 * Describes one device, with its name, MAC address, connection state, versions, serial number and
 * identifiers, as a Parcelable that can be passed between Android components. writeToParcel writes
 * ten fields in a fixed order: name, mac, connected, softWareVersion, prdType, sn,
 * firmwareVersion, subDevType, devModel, devId. The Parcel constructor reads the same ten fields
 * back in the same order. CREATOR builds instances through that constructor, and the no-argument
 * constructor with the setters builds them by hand. connected is the only int field, and every
 * other field is a String.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class DeviceInfo implements Parcelable {
    /**
     * 设备名称
     */
    private String name;
    /**
     * 设备mac地址
     */
    private String mac;
    /**
     * 连接状态
     */
    private int connected;
    /**
     * 软件版本
     */
    private String softWareVersion;
    private String prdType;
    /**
     * 设备序列号
     */
    private String sn;
    private String firmwareVersion;
    private String subDevType;
    /**
     * 设备型号
     */
    private String devModel;
    /**
     * 设备id
     */
    private String devId;
    private String prodId;

    /**
     * Reads two strings, one int, then seven strings, matching writeToParcel position by position.
     * Inserting a field in only one of the two methods misaligns every field after it.
     */
    public DeviceInfo(Parcel in) {
        name = in.readString();
        mac = in.readString();
        // The int sits third in the stream, so it must be read with readInt between the mac and
        // softWareVersion reads.
        connected = in.readInt();
        softWareVersion = in.readString();
        prdType = in.readString();
        sn = in.readString();
        firmwareVersion = in.readString();
        subDevType = in.readString();
        devModel = in.readString();
        devId = in.readString();
    }

    /**
     * Leaves every String field null and connected at 0 until the setters are called.
     */
    public DeviceInfo() {
    }

    public int getConnected() {
        return connected;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getPrdType() {
        return prdType;
    }

    public String getProdId() {
        return prodId;
    }

    public String getSn() {
        return sn;
    }

    public String getSoftWareVersion() {
        return softWareVersion;
    }

    public String getSubDevType() {
        return subDevType;
    }

    public void setConnected(int connected) {
        this.connected = connected;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrdType(String prdType) {
        this.prdType = prdType;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoftWareVersion(String softWareVersion) {
        this.softWareVersion = softWareVersion;
    }

    public void setSubDevType(String subDevType) {
        this.subDevType = subDevType;
    }

    /**
     * describeContents
     *
     * @return int
     */
    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * writeToParcel
     *
     * @param dest  parcel to write to
     * @param flags Flag
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order is the parcel layout and must match the Parcel constructor exactly.
        dest.writeString(name);
        dest.writeString(mac);
        // Written with writeInt to match the readInt in the Parcel constructor.
        dest.writeInt(connected);
        dest.writeString(softWareVersion);
        dest.writeString(prdType);
        dest.writeString(sn);
        dest.writeString(firmwareVersion);
        dest.writeString(subDevType);
        dest.writeString(devModel);
        dest.writeString(devId);
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
