/*
 * Parcelable floor item type for the floating-ball template. It adds no fields, so construction
 * from a parcel, reading and writing all delegate to FloorInfoLItemData, and the parcel layout is
 * exactly the parent's. Its own class is the type that FloorTemplateFloatingBallVH binds.
 */
package com.hihonor.operation.template.templateFloatingBall.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemDataFloatingBall extends FloorInfoLItemData {
    /**
     * Used by the Parcelable machinery to rebuild instances through the Parcel constructor below.
     */
    public static final Parcelable.Creator<FloorInfoLItemDataFloatingBall> CREATOR
        = new Parcelable.Creator<FloorInfoLItemDataFloatingBall>() {
        @Override
        public FloorInfoLItemDataFloatingBall createFromParcel(Parcel source) {
            return new FloorInfoLItemDataFloatingBall(source);
        }

        @Override
        public FloorInfoLItemDataFloatingBall[] newArray(int size) {
            return new FloorInfoLItemDataFloatingBall[0];
        }
    };

    public FloorInfoLItemDataFloatingBall() {

    }

    /**
     * Restores every field through the parent constructor; there is nothing of this class's own to
     * read.
     */
    public FloorInfoLItemDataFloatingBall(Parcel src) {
        super(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel src) {
        super.readFromParcel(src);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
