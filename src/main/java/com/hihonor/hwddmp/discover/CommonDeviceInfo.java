/*
 * Carries one key and its value across a Binder as two parcelled strings.
 */
package com.hihonor.hwddmp.discover;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One key/value of this phone's common device information (DeviceName, DeviceType, DeviceIdHash,
 * ...) that the discovery service puts into its advertisements
 */
public class CommonDeviceInfo implements Parcelable {
    public static final Creator<CommonDeviceInfo> CREATOR = new Creator<CommonDeviceInfo>() {
        @Override
        public CommonDeviceInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first string read becomes key and the
            // second becomes valve, matching the order writeToParcel writes them.
            return new CommonDeviceInfo(in.readString(), in.readString());
        }

        @Override
        public CommonDeviceInfo[] newArray(int size) {
            return new CommonDeviceInfo[size];
        }
    };

    private final String key;

    private final String valve;

    public CommonDeviceInfo(String key, String valve) {
        this.key = key;
        this.valve = valve;
    }

    public String getKey() {
        return key;
    }

    public String getValve() {
        return valve;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order needs the same change in createFromParcel.
        dest.writeString(key);
        dest.writeString(valve);
    }
}
