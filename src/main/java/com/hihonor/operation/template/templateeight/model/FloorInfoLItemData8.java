/*
 * Parcelable floor item for the eighth template that adds no state of its own. Construction,
 * reading, writing and describeContents all defer to FloorInfoLItemData, so its parcel layout is
 * exactly the parent's.
 */
package com.hihonor.operation.template.templateeight.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData8 extends FloorInfoLItemData {
    public FloorInfoLItemData8() {
        super();
    }

    public FloorInfoLItemData8(Parcel in) {
        super(in);
    }

    /**
     * Android's Parcel looks up this static CREATOR to rebuild instances. Each instance is built
     * through the Parcel constructor, which reads the parent's fields.
     */
    public static final Parcelable.Creator<FloorInfoLItemData8> CREATOR = new Parcelable.Creator<FloorInfoLItemData8>() {
        @Override
        public FloorInfoLItemData8 createFromParcel(Parcel in) {
            return new FloorInfoLItemData8(in);
        }

        @Override
        public FloorInfoLItemData8[] newArray(int size) {
            return new FloorInfoLItemData8[size];
        }
    };

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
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
