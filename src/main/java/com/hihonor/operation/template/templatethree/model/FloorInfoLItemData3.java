/*
 * Parcelable floor data subtype with no fields of its own. Its constructors, readFromParcel and
 * writeToParcel all defer to FloorInfoLItemData, so its parcel layout is exactly the parent's.
 */
package com.hihonor.operation.template.templatethree.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData3 extends FloorInfoLItemData {
    /**
     * Rebuilds instances through the Parcel constructor, so reading consumes fields in the same
     * order that the parent's writeToParcel emits them.
     */
    public static final Parcelable.Creator<FloorInfoLItemData3> CREATOR = new Parcelable.Creator<FloorInfoLItemData3>() {
        @Override
        public FloorInfoLItemData3 createFromParcel(Parcel source) {
            return new FloorInfoLItemData3(source);
        }

        @Override
        public FloorInfoLItemData3[] newArray(int size) {
            return new FloorInfoLItemData3[size];
        }
    };

    public FloorInfoLItemData3() {
        super();
    }

    public FloorInfoLItemData3(Parcel in) {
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
