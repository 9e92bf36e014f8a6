/*
 * Parcelable floor item model for the footer template that adds no fields: construction, reading
 * and writing all go through FloorInfoLItemData, so it differs from its parent only by its type.
 */
package com.hihonor.operation.template.templatefoot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemDataFoot extends FloorInfoLItemData {


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel dest) {
        super.readFromParcel(dest);
    }

    public FloorInfoLItemDataFoot() {

    }
    public FloorInfoLItemDataFoot(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds items through the Parcel constructor, so the values read back are exactly those the
     * parent writes in writeToParcel, in the same order.
     */
    public static final Parcelable.Creator<FloorInfoLItemDataFoot> CREATOR = new Parcelable.Creator<FloorInfoLItemDataFoot>() {
        @Override
        public FloorInfoLItemDataFoot createFromParcel(Parcel in) {
            return new FloorInfoLItemDataFoot(in);
        }

        @Override
        public FloorInfoLItemDataFoot[] newArray(int size) {
            return new FloorInfoLItemDataFoot[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
