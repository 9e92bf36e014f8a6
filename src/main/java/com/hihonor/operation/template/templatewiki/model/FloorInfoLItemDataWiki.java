/*
 * Carries wiki floor data through a Parcel without adding any fields of its own. Every read, every
 * write and the Parcel constructor delegate to FloorInfoLItemData, so the parcel layout is exactly
 * the superclass's.
 */
package com.hihonor.operation.template.templatewiki.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

/**
 * 楼层数据Wiki
 *
 */
public class FloorInfoLItemDataWiki extends FloorInfoLItemData {

    /**
     * Parcelable needs this creator so that unparcelling produces this subclass rather than the
     * base type.
     */
    public static final Parcelable.Creator<FloorInfoLItemDataWiki> CREATOR = new Parcelable.Creator<FloorInfoLItemDataWiki>() {
        @Override
        public FloorInfoLItemDataWiki createFromParcel(Parcel in) {
            return new FloorInfoLItemDataWiki(in);
        }

        @Override
        public FloorInfoLItemDataWiki[] newArray(int size) {
            return new FloorInfoLItemDataWiki[size];
        }
    };

    public FloorInfoLItemDataWiki() {}

    public FloorInfoLItemDataWiki(Parcel in) {
        super(in);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel source, int flags) {
        super.writeToParcel(source, flags);
    }
}
