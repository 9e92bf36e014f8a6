/*
 * Parcelable floor item for template five that adds no state of its own: construction, parceling
 * and unparceling all go through the base FloorInfoLItemData, and CREATOR rebuilds instances
 * through the Parcel constructor so the base reads back what its writeToParcel wrote.
 */
package com.hihonor.operation.template.templatefive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData5 extends FloorInfoLItemData {

    public static final Parcelable.Creator<FloorInfoLItemData5> CREATOR = new Parcelable.Creator<FloorInfoLItemData5>() {
        @Override
        public FloorInfoLItemData5 createFromParcel(Parcel in) {
            return new FloorInfoLItemData5(in);
        }

        @Override
        public FloorInfoLItemData5[] newArray(int size) {
            return new FloorInfoLItemData5[size];
        }
    };

    public FloorInfoLItemData5() {
        super();
    }

    public FloorInfoLItemData5(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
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
