package com.hihonor.hwddmp.health.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * DeviceParameter of a health device as its plug-in reports it: named values carried as they are between the
 * plug-in, the health service and its clients.
 */
public class DeviceParameter implements Parcelable {
    private final Bundle values;

    public DeviceParameter() {
        this(new Bundle());
    }

    public DeviceParameter(Bundle values) {
        this.values = values;
    }

    protected DeviceParameter(Parcel in) {
        values = in.readBundle(DeviceParameter.class.getClassLoader());
    }

    public static final Creator<DeviceParameter> CREATOR = new Creator<DeviceParameter>() {
        @Override
        public DeviceParameter createFromParcel(Parcel in) {
            return new DeviceParameter(in);
        }

        @Override
        public DeviceParameter[] newArray(int size) {
            return new DeviceParameter[size];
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
