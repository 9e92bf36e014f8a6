package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A connect address of a node for a connect or disconnect request; it carries no field the app sets
 */
public class DeviceInfoST implements Parcelable {
    public static final Creator<DeviceInfoST> CREATOR = new Creator<DeviceInfoST>() {
        @Override
        public DeviceInfoST createFromParcel(Parcel in) {
            return new DeviceInfoST();
        }

        @Override
        public DeviceInfoST[] newArray(int size) {
            return new DeviceInfoST[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
