/*
 * Gives the music-card floor its own list item type. It adds no fields, so parcelling and
 * unparcelling pass straight through to FloorInfoLItemData. FloorTemplateTwentyOneVH binds only
 * items of this type.
 */
package com.hihonor.operation.template.templatetwentyone.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData21 extends FloorInfoLItemData {

    public FloorInfoLItemData21() {
    }

    public FloorInfoLItemData21(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds items through the Parcel constructor, so an unparcelled item keeps this subclass
     * type instead of becoming the base type.
     */
    public static final Parcelable.Creator<FloorInfoLItemData21> CREATOR = new Parcelable.Creator<FloorInfoLItemData21>() {
        @Override
        public FloorInfoLItemData21 createFromParcel(Parcel in) {
            return new FloorInfoLItemData21(in);
        }

        @Override
        public FloorInfoLItemData21[] newArray(int size) {
            return new FloorInfoLItemData21[size];
        }
    };


    @Override
    public int describeContents() {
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
