/*
 * Tags floor data as a separate type for the first template while adding no fields. Parcel reads
 * and writes go straight to the superclass, and CREATOR rebuilds instances through the Parcel
 * constructor, so the subtype survives unparcelling.
 */
package com.hihonor.operation.template.templateone.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData1 extends FloorInfoLItemData {

    public FloorInfoLItemData1() {
    }

    public FloorInfoLItemData1(Parcel in) {
        super(in);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Parcelable.Creator<FloorInfoLItemData1> CREATOR = new Parcelable.Creator<FloorInfoLItemData1>() {
        @Override
        public FloorInfoLItemData1 createFromParcel(Parcel source) {
            return new FloorInfoLItemData1(source);
        }

        @Override
        public FloorInfoLItemData1[] newArray(int size) {
            return new FloorInfoLItemData1[size];
        }
    };
}
