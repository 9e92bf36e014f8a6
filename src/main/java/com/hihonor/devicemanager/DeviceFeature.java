package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Form feature of a device; its ordinal is the value of the "devFeature" property
 */
public enum DeviceFeature implements Parcelable {
    NONE,
    FOLD_SCREEN;

    public static final Creator<DeviceFeature> CREATOR = new Creator<DeviceFeature>() {
        @Override
        public DeviceFeature createFromParcel(Parcel in) {
            return get(in.readInt());
        }

        @Override
        public DeviceFeature[] newArray(int size) {
            return new DeviceFeature[size];
        }
    };

    /**
     * Maps a "devFeature" property value to its feature
     *
     * @param value the ordinal
     * @return the feature, NONE for a value out of range
     */
    public static DeviceFeature get(int value) {
        DeviceFeature[] all = values();
        return value >= 0 && value < all.length ? all[value] : NONE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
