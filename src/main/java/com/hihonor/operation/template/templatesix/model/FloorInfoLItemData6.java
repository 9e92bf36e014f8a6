/*
 * Parcelable floor data for template six that adds no fields of its own. Writing, reading and the
 * Parcel constructor all delegate to FloorInfoLItemData, so its parcel layout is the parent's.
 */
package com.hihonor.operation.template.templatesix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData6 extends FloorInfoLItemData {

    /**
     * Rebuilds instances through the Parcel constructor, so unparceling yields FloorInfoLItemData6
     * rather than the base type.
     */
    public static final Parcelable.Creator<FloorInfoLItemData6> CREATOR =
            new Parcelable.Creator<FloorInfoLItemData6>() {
                @Override
                public FloorInfoLItemData6 createFromParcel(Parcel source) {
                    return new FloorInfoLItemData6(source);
                }

                @Override
                public FloorInfoLItemData6[] newArray(int size) {
                    return new FloorInfoLItemData6[size];
                }
            };

    public FloorInfoLItemData6() {
    }

    public FloorInfoLItemData6(Parcel in) {
        super(in);
    }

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
