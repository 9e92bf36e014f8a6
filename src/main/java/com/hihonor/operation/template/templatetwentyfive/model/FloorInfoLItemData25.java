/*
 * Parcelable floor data subtype that keeps no extra state. Its constructors, readFromParcel and
 * writeToParcel simply call through to FloorInfoLItemData, so its parcelled form is identical to
 * the parent's.
 */
package com.hihonor.operation.template.templatetwentyfive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData25 extends FloorInfoLItemData {
    /**
     * Recreates instances via the Parcel constructor, so the read order follows the parent's
     * writeToParcel; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<FloorInfoLItemData25> CREATOR = new Parcelable.Creator<FloorInfoLItemData25>() {
        @Override
        public FloorInfoLItemData25 createFromParcel(Parcel source) {
            return new FloorInfoLItemData25(source);
        }

        @Override
        public FloorInfoLItemData25[] newArray(int size) {
            return new FloorInfoLItemData25[size];
        }
    };

    public FloorInfoLItemData25() {
        super();
    }

    public FloorInfoLItemData25(Parcel in) {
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
