package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A peripheral attached to a device; the app reads no field of it, so it carries none
 */
public class Peripheral implements Parcelable {
    public static final Creator<Peripheral> CREATOR = new Creator<Peripheral>() {
        @Override
        public Peripheral createFromParcel(Parcel in) {
            return new Peripheral();
        }

        @Override
        public Peripheral[] newArray(int size) {
            return new Peripheral[size];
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
