/*
 * Parcels the online state as its ordinal, and the creator maps the int back, treating any unknown
 * value as Offline.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在线状态 (parcelled by ordinal)
 */
public enum OnlineStatus implements Parcelable {
    Offline,
    Online;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal, so reordering the constants changes what older parcels decode to.
        dest.writeInt(this.ordinal());
    }

    /**
     * OnlineStatus CREATOR
     */
    public static final Parcelable.Creator<OnlineStatus> CREATOR = new Parcelable.Creator<OnlineStatus>() {
        @Override
        public OnlineStatus createFromParcel(Parcel in) {
            int ordinal = in.readInt();
            // Unknown ordinals, such as 5 or -1, decode to Offline instead of throwing.
            return ordinal >= 0 && ordinal < OnlineStatus.values().length ? OnlineStatus.values()[ordinal] : Offline;
        }

        @Override
        public OnlineStatus[] newArray(int size) {
            return new OnlineStatus[size];
        }
    };
}
