/*
 * Parcelable floor item for the scene-card template that adds no fields of its own. Every parcel
 * read and write goes to FloorInfoLItemData, so the parcel layout is exactly the base class's.
 */
package com.hihonor.operation.template.templateSceneCard.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

/**
 * 属性说明：所有楼层模板数据类
 *
 */
public class FloorInfoLItemDataSceneCardEntry extends FloorInfoLItemData
{
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order the base
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<FloorInfoLItemDataSceneCardEntry> CREATOR
            = new Parcelable.Creator<FloorInfoLItemDataSceneCardEntry>() {

        @Override
        public FloorInfoLItemDataSceneCardEntry createFromParcel(Parcel parcel) {
            return new FloorInfoLItemDataSceneCardEntry(parcel);
        }

        @Override
        public FloorInfoLItemDataSceneCardEntry[] newArray(int i) {
            return new FloorInfoLItemDataSceneCardEntry[i];
        }
    };

    public FloorInfoLItemDataSceneCardEntry() {
    }

    public FloorInfoLItemDataSceneCardEntry(Parcel in) {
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
