/*
 * Requests study tasks over a time range for children given both as plain id strings and as
 * BindUserId pairs. All four fields are sent through a Parcel.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StudyTaskRequest implements Parcelable {
    public List<String> childIds;
    public long startTime;
    public long endTime;
    public List<BindUserId> newChildIds;

    public static final Creator<StudyTaskRequest> CREATOR = new Creator<StudyTaskRequest>() {
        @Override
        public StudyTaskRequest createFromParcel(Parcel in) {
            return new StudyTaskRequest(in);
        }

        @Override
        public StudyTaskRequest[] newArray(int size) {
            return new StudyTaskRequest[size];
        }
    };

    public StudyTaskRequest() {
    }

    /**
     * The order is string list, start, end, typed list, mirroring writeToParcel. Either list
     * written as null comes back null, and a non-null list comes back as a new ArrayList.
     */
    public StudyTaskRequest(Parcel in) {
        childIds = in.createStringArrayList();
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
        dest.writeStringList(childIds);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeTypedList(newChildIds);
    }
}
