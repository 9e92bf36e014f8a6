/*
 * Parcelable holder for a string value and an enabled flag, rebuilt from a parcel through CREATOR.
 */
package com.hihonor.nearbyprint.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanBean implements Parcelable {
    public String data;
    public boolean enabled;

    /**
     * data is read before the flag, the same order in which writeToParcel writes them.
     */
    public ScanBean(Parcel in) {
        data = in.readString();
        enabled = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeBoolean(enabled);
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public static final Parcelable.Creator<ScanBean> CREATOR = new Parcelable.Creator<ScanBean>() {
        @Override
        public ScanBean createFromParcel(Parcel in) {
            return new ScanBean(in);
        }

        @Override
        public ScanBean[] newArray(int size) {
            return new ScanBean[size];
        }
    };
}
