/*
 * Model for floors shown with the eleventh template. It adds no fields, so every parcel read and
 * write goes straight to the base floor data and the parcel layout is the base one. CREATOR
 * rebuilds instances through the Parcel constructor, so a parcelled object comes back as this
 * subclass rather than as the base type.
 */
package com.hihonor.operation.template.templateeleven.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

/**
 * floor model eleven
 */
public class FloorInfoLItemData11 extends FloorInfoLItemData {
    public static final Parcelable.Creator<FloorInfoLItemData11> CREATOR = new Parcelable.Creator<FloorInfoLItemData11>() {
        @Override
        public FloorInfoLItemData11 createFromParcel(Parcel in) {
            return new FloorInfoLItemData11(in);
        }

        @Override
        public FloorInfoLItemData11[] newArray(int size) {
            return new FloorInfoLItemData11[size];
        }
    };

    public FloorInfoLItemData11() {
    }

    public FloorInfoLItemData11(Parcel in) {
        super(in);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
