/*
 * Floor data type bound by FloorTemplateTwentyVH, adding no state to FloorInfoLItemData. Every
 * constructor and parcel method defers to the parent, so parcels written by either class share one
 * layout.
 */
package com.hihonor.operation.template.templatetwenty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData20 extends FloorInfoLItemData {
    /**
     * Unparcels through the Parcel constructor, so field order is fixed by the parent's
     * writeToParcel; newArray only allocates a typed array of nulls.
     */
    public static final Parcelable.Creator<FloorInfoLItemData20> CREATOR = new Parcelable.Creator<FloorInfoLItemData20>() {
        @Override
        public FloorInfoLItemData20 createFromParcel(Parcel source) {
            return new FloorInfoLItemData20(source);
        }

        @Override
        public FloorInfoLItemData20[] newArray(int size) {
            return new FloorInfoLItemData20[size];
        }
    };

    public FloorInfoLItemData20() {
        super();
    }

    public FloorInfoLItemData20(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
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
