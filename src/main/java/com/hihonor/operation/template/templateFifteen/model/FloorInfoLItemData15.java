/*
 * Parcelable item model for floor template fifteen that adds no fields of its own. Creating it
 * from a Parcel, reading it and writing it all go through the base FloorInfoLItemData, so the
 * Parcel layout is whatever the base class defines.
 */
package com.hihonor.operation.template.templateFifteen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData15 extends FloorInfoLItemData {
    /**
     * Parcelable创建器，用于从Parcel反序列化FloorInfoLItemData15对象
     */
    public static final Parcelable.Creator<FloorInfoLItemData15> CREATOR = new Parcelable.Creator<FloorInfoLItemData15>() {
        @Override
        public FloorInfoLItemData15 createFromParcel(Parcel parcel) {
            // Unparcelling goes through the Parcel constructor. Any field added here must be read
            // there and in readFromParcel, and written in writeToParcel.
            return new FloorInfoLItemData15(parcel);
        }

        @Override
        public FloorInfoLItemData15[] newArray(int size) {
            return new FloorInfoLItemData15[size];
        }
    };

    public FloorInfoLItemData15() {
    }

    public FloorInfoLItemData15(Parcel in) {
        super(in);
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
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }

}
