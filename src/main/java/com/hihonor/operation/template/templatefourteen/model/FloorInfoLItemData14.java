/*
 * Parcelable item for the fourteenth floor template that adds no fields of its own. Writing,
 * reading and the parcel constructor all pass straight to FloorInfoLItemData, so the parcel layout
 * is whatever the superclass writes.
 */
package com.hihonor.operation.template.templatefourteen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData14 extends FloorInfoLItemData {

    /**
     * Rebuilds instances through the parcel constructor, so fields come back in the order the
     * superclass wrote them.
     */
    public static final Parcelable.Creator<FloorInfoLItemData14> CREATOR = new Parcelable.Creator<FloorInfoLItemData14>() {
        @Override
        public FloorInfoLItemData14 createFromParcel(Parcel parcel) {
            return new FloorInfoLItemData14(parcel);
        }

        @Override
        public FloorInfoLItemData14[] newArray(int i) {
            return new FloorInfoLItemData14[i];
        }
    };

    public FloorInfoLItemData14() {
    }

    public FloorInfoLItemData14(Parcel parcel) {
        super(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }
}
