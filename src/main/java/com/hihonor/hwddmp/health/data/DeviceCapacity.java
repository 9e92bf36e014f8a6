package com.hihonor.hwddmp.health.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * DeviceCapacity of a health device as its plug-in reports it: named values carried as they are between the
 * plug-in, the health service and its clients.
 */
public class DeviceCapacity implements Parcelable {
    private final Bundle values;

    public DeviceCapacity() {
        this(new Bundle());
    }

    public DeviceCapacity(Bundle values) {
        this.values = values;
    }

    protected DeviceCapacity(Parcel in) {
        values = in.readBundle(DeviceCapacity.class.getClassLoader());
    }

    public static final Creator<DeviceCapacity> CREATOR = new Creator<DeviceCapacity>() {
        @Override
        public DeviceCapacity createFromParcel(Parcel in) {
            return new DeviceCapacity(in);
        }

        @Override
        public DeviceCapacity[] newArray(int size) {
            return new DeviceCapacity[size];
        }
    };

    public Bundle getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }
}
