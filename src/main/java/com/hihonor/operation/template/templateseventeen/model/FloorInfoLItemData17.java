/*
 * Parcelable item data for the seventeenth floor template that adds no fields of its own: reading,
 * writing and the Parcel constructor all pass straight to FloorInfoLItemData, so the parceled
 * layout is exactly the base class's.
 */
package com.hihonor.operation.template.templateseventeen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData17 extends FloorInfoLItemData {
    /**
     * Android rebuilds parceled instances through this static CREATOR, which routes to the Parcel
     * constructor so the base class reads in the order writeToParcel wrote.
     */
    public static final Parcelable.Creator<FloorInfoLItemData17> CREATOR = new Parcelable.Creator<FloorInfoLItemData17>() {
        @Override
        public FloorInfoLItemData17 createFromParcel(Parcel in) {
            return new FloorInfoLItemData17(in);
        }

        @Override
        public FloorInfoLItemData17[] newArray(int size) {
            return new FloorInfoLItemData17[size];
        }
    };

    public FloorInfoLItemData17() {
    }

    public FloorInfoLItemData17(Parcel in) {
        super(in);
    }

    @Override
    public void readFromParcel(Parcel dest) {
        super.readFromParcel(dest);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
