/*
 * Wraps a list of NodeBasicInfo so that several remote nodes can be sent as one parcel and rebuilt
 * with NodeBasicInfo.CREATOR.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic infos of remote nodes, as one parcel
 */
public class NodeBasicInfoList implements Parcelable {
    public static final Creator<NodeBasicInfoList> CREATOR = new Creator<NodeBasicInfoList>() {
        @Override
        public NodeBasicInfoList createFromParcel(Parcel in) {
            // createTypedArrayList reads back the count and the items that writeTypedList wrote.
            return new NodeBasicInfoList(in.createTypedArrayList(NodeBasicInfo.CREATOR));
        }

        @Override
        public NodeBasicInfoList[] newArray(int size) {
            return new NodeBasicInfoList[size];
        }
    };

    private final List<NodeBasicInfo> list;

    public NodeBasicInfoList(List<NodeBasicInfo> list) {
        // A null list becomes empty, so getList never returns null and the parcel always holds a
        // count.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public List<NodeBasicInfo> getList() {
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
