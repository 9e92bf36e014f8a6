/*
 * Wraps a single int so that a number can be passed where a Parcelable is needed. The parcel holds
 * just that int, written with writeInt and rebuilt by one readInt in the creator.
 */
package com.hihonor.devicemanager.parcelabledata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An int value as a Parcelable, for notifications whose information is a number
 */
public class ParcelableInteger implements Parcelable {
    public static final Creator<ParcelableInteger> CREATOR = new Creator<ParcelableInteger>() {
        @Override
        public ParcelableInteger createFromParcel(Parcel in) {
            return new ParcelableInteger(in.readInt());
        }

        @Override
        public ParcelableInteger[] newArray(int size) {
            return new ParcelableInteger[size];
        }
    };

    /**
     * Final, so the value is fixed once the object is built.
     */
    private final int val;

    public ParcelableInteger(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(val);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
