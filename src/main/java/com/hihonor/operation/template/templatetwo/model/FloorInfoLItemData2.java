/*
 * Parcelable item data that adds no fields of its own: each Parcel read and write goes straight to
 * FloorInfoLItemData, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.hihonor.operation.template.templatetwo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

/**
 * itemdata , 使用lrvadapter
 *
 */
public class FloorInfoLItemData2 extends FloorInfoLItemData {
    public FloorInfoLItemData2() {
        super();
    }
    public FloorInfoLItemData2(Parcel in) {
        super(in);
    }

    /**
     * Platform Parcelable factory; it must be a public static field named CREATOR so unparceling
     * yields this subclass rather than the base type.
     */
    public static final Creator<FloorInfoLItemData2> CREATOR = new Creator<FloorInfoLItemData2>() {
        @Override
        public FloorInfoLItemData2 createFromParcel(Parcel in) {
            return new FloorInfoLItemData2(in);
        }

        @Override
        public FloorInfoLItemData2[] newArray(int size) {
            return new FloorInfoLItemData2[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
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
