/*
 * Parcelable item data type that adds no fields of its own: the parcel constructor, readFromParcel
 * and writeToParcel all delegate to FloorInfoLItemData.
 */
package com.hihonor.operation.template.templatetwentytwo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData22 extends FloorInfoLItemData {

    public FloorInfoLItemData22() {
    }

    public FloorInfoLItemData22(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds instances through the Parcel constructor, so the concrete subtype is kept across
     * parcelling.
     */
    public static final Parcelable.Creator<FloorInfoLItemData22> CREATOR = new Parcelable.Creator<FloorInfoLItemData22>() {
        @Override
        public FloorInfoLItemData22 createFromParcel(Parcel in) {
            return new FloorInfoLItemData22(in);
        }

        @Override
        public FloorInfoLItemData22[] newArray(int size) {
            return new FloorInfoLItemData22[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
