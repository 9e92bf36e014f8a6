/*
 * Three device security levels that cross Binder as one int, the ordinal, so SL1, SL2 and SL3
 * travel as 0, 1 and 2.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备安全等级, SL1 最低, SL3 最高 (parcelled by ordinal)
 */
public enum SecurityLevel implements Parcelable {
    SL1,
    SL2,
    SL3;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    /**
     * SecurityLevel CREATOR
     */
    public static final Parcelable.Creator<SecurityLevel> CREATOR = new Parcelable.Creator<SecurityLevel>() {
        @Override
        public SecurityLevel createFromParcel(Parcel in) {
            int ordinal = in.readInt();
            // An ordinal outside 0..2, such as 3 or -1, falls back to the lowest level SL1 instead
            // of throwing; reordering the constants would change what each int means.
            return ordinal >= 0 && ordinal < SecurityLevel.values().length ? SecurityLevel.values()[ordinal] : SL1;
        }

        @Override
        public SecurityLevel[] newArray(int size) {
            return new SecurityLevel[size];
        }
    };
}
