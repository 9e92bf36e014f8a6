/*
 * Parcelable list item for the template-ten floor that adds no fields of its own: every
 * constructor and parcel method defers to FloorInfoLItemData, and its separate type is what
 * FloorTemplateTenVH binds to.
 */
package com.hihonor.operation.template.templateten.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData10 extends FloorInfoLItemData {

    /**
     * Rebuilds items through the Parcel constructor, which leaves all reading to the base class.
     */
    public static final Parcelable.Creator<FloorInfoLItemData10> CREATOR = new Parcelable.Creator<FloorInfoLItemData10>() {
        @Override
        public FloorInfoLItemData10 createFromParcel(Parcel in) {
            return new FloorInfoLItemData10(in);
        }

        @Override
        public FloorInfoLItemData10[] newArray(int size) {
            return new FloorInfoLItemData10[size];
        }
    };

    public FloorInfoLItemData10() {

    }

    public FloorInfoLItemData10(Parcel source) {
        super(source);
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
