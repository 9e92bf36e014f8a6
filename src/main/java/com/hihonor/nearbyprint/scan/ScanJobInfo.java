/*
 * Parcelable type for scan job information that holds no fields. writeToParcel writes nothing and
 * the parcel constructor reads nothing, so an instance crosses processes as an empty payload.
 */
package com.hihonor.nearbyprint.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanJobInfo implements Parcelable {

    public ScanJobInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ScanJobInfo> CREATOR = new Creator<ScanJobInfo>() {
        @Override
        public ScanJobInfo createFromParcel(Parcel in) {
            return new ScanJobInfo(in);
        }

        @Override
        public ScanJobInfo[] newArray(int size) {
            return new ScanJobInfo[size];
        }
    };
}
