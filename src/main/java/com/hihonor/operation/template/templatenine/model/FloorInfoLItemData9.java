/*
 * Parcelable data item for template nine that adds no fields of its own. Every parcel read and
 * write is passed straight to FloorInfoLItemData, so its parcel layout is exactly the parent's.
 */
package com.hihonor.operation.template.templatenine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

/**
 * 模板9的数据类
 */
public class FloorInfoLItemData9 extends FloorInfoLItemData {
    public FloorInfoLItemData9() {
        // no args require constructors
    }

    public FloorInfoLItemData9(Parcel in) {
        super(in);
    }

    /**
     * Android needs a static CREATOR to rebuild this type from a Parcel. createFromParcel goes
     * through the Parcel constructor, so the parent decides what is restored and in which order.
     */
    public static final Parcelable.Creator<FloorInfoLItemData9> CREATOR = new Parcelable.Creator<FloorInfoLItemData9>() {
        @Override
        public FloorInfoLItemData9 createFromParcel(Parcel in) {
            return new FloorInfoLItemData9(in);
        }

        @Override
        public FloorInfoLItemData9[] newArray(int size) {
            return new FloorInfoLItemData9[size];
        }
    };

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
