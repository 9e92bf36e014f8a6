/*
 * Requests tasks within a time range for a list of child id pairs. It sends the two long bounds
 * and then the BindUserId list through a Parcel.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SquareTaskRequest implements Parcelable {
    public long startTime;
    public long endTime;
    public List<BindUserId> newChildIds;

    public static final Creator<SquareTaskRequest> CREATOR = new Creator<SquareTaskRequest>() {
        @Override
        public SquareTaskRequest createFromParcel(Parcel in) {
            return new SquareTaskRequest(in);
        }

        @Override
        public SquareTaskRequest[] newArray(int size) {
            return new SquareTaskRequest[size];
        }
    };

    public SquareTaskRequest() {
    }

    /**
     * Reads start and end as longs, then rebuilds the list with BindUserId.CREATOR. A list written
     * as null comes back as null, because writeTypedList records a null marker that
     * createTypedArrayList honours.
     */
    public SquareTaskRequest(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        newChildIds = in.createTypedArrayList(BindUserId.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeTypedList(newChildIds);
    }
}
