/*
 * Parcelable floor item model for the four-column template that adds no fields: construction,
 * reading and writing all defer to FloorInfoLItemData, so only its type sets it apart.
 */
package com.hihonor.operation.template.templatefour.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData4 extends FloorInfoLItemData {


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel dest) {
        super.readFromParcel(dest);
    }

    public FloorInfoLItemData4(){

    }

    public FloorInfoLItemData4(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds items through the Parcel constructor, so what is read back matches what the
     * parent's writeToParcel wrote, in the same order.
     */
    public static final Parcelable.Creator<FloorInfoLItemData4> CREATOR = new Parcelable.Creator<FloorInfoLItemData4>() {
        @Override
        public FloorInfoLItemData4 createFromParcel(Parcel in) {
            return new FloorInfoLItemData4(in);
        }

        @Override
        public FloorInfoLItemData4[] newArray(int size) {
            return new FloorInfoLItemData4[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
