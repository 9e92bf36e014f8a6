/*
 * Parcelable floor data for the multi-card template 13 floor; it adds no fields of its own, so
 * every parcel read, write and constructor call passes straight through to FloorInfoLItemData.
 */
package com.hihonor.operation.template.templatethirteen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

/**
 * 模板13 多卡位楼层对应的bean.
 */
public class FloorInfoLItemData13 extends FloorInfoLItemData {
    /**
     * Android rebuilds instances from a parcel through this creator, which routes to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FloorInfoLItemData13> CREATOR =
    new Parcelable.Creator<FloorInfoLItemData13>() {
        @Override
        public FloorInfoLItemData13 createFromParcel(Parcel in) {
            return new FloorInfoLItemData13(in);
        }

        @Override
        public FloorInfoLItemData13[] newArray(int size) {
            return new FloorInfoLItemData13[size];
        }
    };

    public FloorInfoLItemData13() {}

    public FloorInfoLItemData13(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel carries no file descriptors.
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
