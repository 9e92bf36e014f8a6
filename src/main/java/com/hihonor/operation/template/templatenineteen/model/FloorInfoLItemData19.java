/*
 * Tags floor data as a separate type for the nineteenth template while adding no fields. Reading
 * and writing the Parcel go straight to the superclass, and CREATOR rebuilds instances through the
 * Parcel constructor, so the subtype is kept when unparcelled.
 */
package com.hihonor.operation.template.templatenineteen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData19 extends FloorInfoLItemData {

    public FloorInfoLItemData19() {
    }

    public FloorInfoLItemData19(Parcel in) {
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

    public static final Parcelable.Creator<FloorInfoLItemData19> CREATOR = new Parcelable.Creator<FloorInfoLItemData19>() {
        @Override
        public FloorInfoLItemData19 createFromParcel(Parcel source) {
            return new FloorInfoLItemData19(source);
        }

        @Override
        public FloorInfoLItemData19[] newArray(int size) {
            return new FloorInfoLItemData19[size];
        }
    };
}
