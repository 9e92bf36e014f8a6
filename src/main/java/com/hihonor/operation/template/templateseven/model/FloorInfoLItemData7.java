/*
 * Parcelable item data for template seven floors that adds no fields of its own. Reading and
 * writing both go through the FloorInfoLItemData superclass, and CREATOR rebuilds instances
 * through the Parcel constructor. describeContents returns 0, so no special contents such as file
 * descriptors are flagged.
 */
package com.hihonor.operation.template.templateseven.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData7 extends FloorInfoLItemData {
    public FloorInfoLItemData7() {
    }

    public FloorInfoLItemData7(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FloorInfoLItemData7> CREATOR = new Parcelable.Creator<FloorInfoLItemData7>() {
        @Override
        public FloorInfoLItemData7 createFromParcel(Parcel in) {
            return new FloorInfoLItemData7(in);
        }

        @Override
        public FloorInfoLItemData7[] newArray(int size) {
            return new FloorInfoLItemData7[size];
        }
    };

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
