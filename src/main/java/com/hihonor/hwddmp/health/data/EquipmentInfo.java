package com.hihonor.hwddmp.health.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * EquipmentInfo of a health device as its plug-in reports it: named values carried as they are between the
 * plug-in, the health service and its clients.
 */
public class EquipmentInfo implements Parcelable {
    private final Bundle values;

    public EquipmentInfo() {
        this(new Bundle());
    }

    public EquipmentInfo(Bundle values) {
        this.values = values;
    }

    protected EquipmentInfo(Parcel in) {
        values = in.readBundle(EquipmentInfo.class.getClassLoader());
    }

    public static final Creator<EquipmentInfo> CREATOR = new Creator<EquipmentInfo>() {
        @Override
        public EquipmentInfo createFromParcel(Parcel in) {
            return new EquipmentInfo(in);
        }

        @Override
        public EquipmentInfo[] newArray(int size) {
            return new EquipmentInfo[size];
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
