package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What changed in a device's info, as DeviceRepository posts it: 1 its basic info (name), 2 its
 * network info (discovery types, capabilities), 3 its trusted group
 */
public enum DeviceInfoType implements Parcelable {
    BASIC_INFO(1),
    NETWORK_INFO(2),
    GROUP_INFO(3);

    public static final Creator<DeviceInfoType> CREATOR = new Creator<DeviceInfoType>() {
        @Override
        public DeviceInfoType createFromParcel(Parcel in) {
            return fromInt(in.readInt());
        }

        @Override
        public DeviceInfoType[] newArray(int size) {
            return new DeviceInfoType[size];
        }
    };

    private final int value;

    DeviceInfoType(int value) {
        this.value = value;
    }

    /**
     * The type of a posted change value
     *
     * @param value 1, 2 or 3
     * @return the type, or null for another value
     */
    public static DeviceInfoType fromInt(int value) {
        for (DeviceInfoType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
