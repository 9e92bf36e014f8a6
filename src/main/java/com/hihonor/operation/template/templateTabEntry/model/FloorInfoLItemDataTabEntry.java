/*
 * Parcelable floor item for the tab-entry template that carries only the base FloorInfoLItemData
 * state. FloorTemplateTabEntryVH binds it by handing it to FloorTemplateTabEntry.setFloorInfo.
 */
package com.hihonor.operation.template.templateTabEntry.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

/**
 * 属性说明：所有楼层模板数据类
 */
public class FloorInfoLItemDataTabEntry extends FloorInfoLItemData {
    /**
     * Lets Android recreate items from a Parcel; createFromParcel goes through the Parcel
     * constructor, so reading mirrors the base class's writeToParcel.
     */
    public static final Parcelable.Creator<FloorInfoLItemDataTabEntry> CREATOR = new Parcelable.Creator<FloorInfoLItemDataTabEntry>() {

        @Override
        public FloorInfoLItemDataTabEntry createFromParcel(Parcel parcel) {
            return new FloorInfoLItemDataTabEntry(parcel);
        }

        @Override
        public FloorInfoLItemDataTabEntry[] newArray(int i) {
            return new FloorInfoLItemDataTabEntry[i];
        }
    };

    public FloorInfoLItemDataTabEntry() {
    }

    public FloorInfoLItemDataTabEntry(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }
}
