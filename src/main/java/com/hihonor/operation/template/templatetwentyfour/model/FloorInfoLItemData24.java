/*
 * Parcelable list-item model for the twenty-four floor template that adds no state of its own.
 * Each parcel method hands off to FloorInfoLItemData, and CREATOR rebuilds instances through the
 * Parcel constructor.
 */
package com.hihonor.operation.template.templatetwentyfour.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData24 extends FloorInfoLItemData {

    /**
     * createFromParcel passes the parcel to the Parcel constructor, which hands it to the base
     * class; newArray allocates an array of the given size whose slots are null.
     */
    public static final Parcelable.Creator<FloorInfoLItemData24> CREATOR = new Parcelable.Creator<FloorInfoLItemData24>() {
        @Override
        public FloorInfoLItemData24 createFromParcel(Parcel source) {
            return new FloorInfoLItemData24(source);
        }

        @Override
        public FloorInfoLItemData24[] newArray(int size) {
            return new FloorInfoLItemData24[size];
        }
    };

    public FloorInfoLItemData24() {
        super();
    }

    public FloorInfoLItemData24(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero flags no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

}
