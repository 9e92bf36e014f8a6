/*
 * Carries one device's edited settings (room name, device name, a modified flag, a deleted flag
 * and the device entity) across Android Parcel boundaries. writeToParcel and the Parcel
 * constructor must keep the same order: two strings, two bytes, then one Serializable. CREATOR
 * sends all unparceling through that constructor. The no-arg constructor passes null, which leaves
 * every field at its default.
 */
package com.hihonor.comp.link.entity.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.comp.link.entity.model.cloud.HilinkDeviceEntity;

import java.io.Serializable;

public class ModifyDeviceSettingInfo implements Parcelable {
    /**
     * The Parcelable framework rebuilds instances through CREATOR; createFromParcel hands the
     * parcel straight to the constructor below.
     */
    public static final Creator<ModifyDeviceSettingInfo>
            CREATOR = new Creator<ModifyDeviceSettingInfo>() {
        @Override
        public ModifyDeviceSettingInfo createFromParcel(Parcel source) {
            return new ModifyDeviceSettingInfo(source);
        }

        @Override
        public ModifyDeviceSettingInfo[] newArray(int size) {
            // A zero or negative size yields an empty array rather than letting array creation
            // throw NegativeArraySizeException.
            return size > 0 ? new ModifyDeviceSettingInfo[size] : new ModifyDeviceSettingInfo[0];
        }
    };
    /**
     * Starting size of the toString builder; longer output just makes it grow.
     */
    private static final int INIT_CAPACITY = 128;
    private HilinkDeviceEntity deviceInfo;
    private String deviceName;
    private boolean hasDeleteDevice;
    private boolean hasModify;
    private String roomName;

    public ModifyDeviceSettingInfo() {
        this(null);
    }

    /**
     * 反序列化
     *
     * @param in 本次序列化数据
     */
    public ModifyDeviceSettingInfo(Parcel in) {
        // A null parcel returns early, so strings stay null, both flags false and deviceInfo null.
        if (in == null) {
            return;
        }
        this.roomName = in.readString();
        this.deviceName = in.readString();

        // Any nonzero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        this.hasModify = in.readByte() != 0;
        this.hasDeleteDevice = in.readByte() != 0;

        // The instanceof check leaves deviceInfo null when the value read is null or of another
        // type, instead of throwing ClassCastException.
        Serializable send = in.readSerializable();
        if (send instanceof HilinkDeviceEntity) {
            this.deviceInfo = (HilinkDeviceEntity) send;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HilinkDeviceEntity getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isHasDeleteDevice() {
        return hasDeleteDevice;
    }

    public boolean isHasModify() {
        return hasModify;
    }

    public void setDeviceInfo(HilinkDeviceEntity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHasDeleteDevice(boolean hasDeleteDevice) {
        this.hasDeleteDevice = hasDeleteDevice;
    }

    public void setHasModify(boolean hasModify) {
        this.hasModify = hasModify;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        // CHECKSTYLE:OFF String expected.
        StringBuilder sb = new StringBuilder(INIT_CAPACITY);
        sb.append("ModifyDeviceSettingInfo{");
        sb.append("roomName=").append(roomName);
        sb.append(", deviceName=").append(deviceName);
        sb.append(", hasModify=").append(hasModify);
        sb.append(", hasDeleteDevice=").append(hasDeleteDevice);
        sb.append(", deviceInfo=").append(deviceInfo);
        sb.append('}');
        return sb.toString();
        // CHECKSTYLE:ON
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing at all.
        if (dest == null) {
            return;
        }
        // The write order must mirror the constructor's read order; swapping any two writes shifts
        // every later read.
        dest.writeString(this.roomName);
        dest.writeString(this.deviceName);

        dest.writeByte((byte) (this.hasModify ? 1 : 0));
        dest.writeByte((byte) (this.hasDeleteDevice ? 1 : 0));

        // A null deviceInfo is written as null and read back as null.
        dest.writeSerializable(this.deviceInfo);
    }
}
