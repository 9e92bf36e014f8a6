/*
 * Holds one device's display and jump data for the bottom device picker: identifiers, icon and
 * type keys, device and room names, a deep link and a selected flag. It is carried between
 * components as a Parcelable, so the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. It does not override equals, so two beans only compare equal when
 * they are the same object.
 */
package com.hihonor.magichome.operation.jumpplugin;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 底部设备列表中的设备数据
 */
@Keep
public class BottomDeviceBean implements Parcelable {
    /**
     * Parcelable factory the framework uses to rebuild beans, one at a time or as typed arrays,
     * when a Bundle holding them is unparceled.
     */
    public static final Creator<BottomDeviceBean> CREATOR = new Creator<BottomDeviceBean>() {
        @Override
        public BottomDeviceBean createFromParcel(Parcel source) {
            return new BottomDeviceBean(source);
        }

        @Override
        public BottomDeviceBean[] newArray(int size) {
            return new BottomDeviceBean[size];
        }
    };
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 设备prodId
     */
    private String prodId;
    /**
     * 设备nodeId
     */
    private String nodeId;
    /**
     * 设备图标id
     */
    private String iconId;
    /**
     * 设备DevType
     */
    private String devType;
    /**
     * 设备SubDevType
     */
    private String subDevType;
    /**
     * 设备名
     */
    private String deviceName;
    /**
     * 房间名
     */
    private String roomName;
    /**
     * 深链接
     */
    private String deepLink;
    /**
     * 选中
     */
    private boolean selected;

    public BottomDeviceBean() {
    }

    /**
     * Reads the nine strings and then the flag in the same order writeToParcel writes them;
     * inserting, removing or reordering a field on only one side shifts every later value into the
     * wrong field.
     */
    public BottomDeviceBean(Parcel in) {
        this.deviceId = in.readString();
        this.prodId = in.readString();
        this.nodeId = in.readString();
        this.iconId = in.readString();
        this.devType = in.readString();
        this.subDevType = in.readString();
        this.deviceName = in.readString();
        this.roomName = in.readString();
        this.deepLink = in.readString();
        // Parcel has no boolean read here, so the flag travels as a byte: any non-zero byte
        // restores true and zero restores false.
        this.selected = in.readByte() != 0;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public String getDevType() {
        return this.devType;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getIconId() {
        return this.iconId;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public String getProdId() {
        return this.prodId;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public String getSubDevType() {
        return subDevType;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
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

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubDevType(String subDevType) {
        this.subDevType = subDevType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object needing
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(@androidx.annotation.NonNull Parcel dest, int flags) {
        // Write order is the wire format: deviceId, prodId, nodeId, iconId, devType, subDevType,
        // deviceName, roomName, deepLink, then selected. Null strings are allowed and read back as
        // null.
        dest.writeString(this.deviceId);
        dest.writeString(this.prodId);
        dest.writeString(this.nodeId);
        dest.writeString(this.iconId);
        dest.writeString(this.devType);
        dest.writeString(this.subDevType);
        dest.writeString(this.deviceName);
        dest.writeString(this.roomName);
        dest.writeString(this.deepLink);
        // Encodes selected as 1 or 0 to match the readByte() != 0 check in the Parcel constructor.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }
}
