/*
 * Represents one scheduled study task: a numeric id and a string id, a child id, start and end
 * times as longs, a name, an int status, an all-day flag and an im id. It is flattened to a Parcel
 * field by field and rebuilt as the element type of StudyTaskResponse.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyTask implements Parcelable {
    public long taskId;
    public String taskUUId;
    public String childId;
    public long startTime;
    public long endTime;
    public String taskName;
    public int taskStatus;
    public boolean isAllDay;
    public String imId;

    public static final Creator<StudyTask> CREATOR = new Creator<StudyTask>() {
        @Override
        public StudyTask createFromParcel(Parcel in) {
            return new StudyTask(in);
        }

        @Override
        public StudyTask[] newArray(int size) {
            return new StudyTask[size];
        }
    };

    public StudyTask() {
    }

    /**
     * Reads nine values of mixed types, so each read must match both the type and the position of
     * the matching write. For example, taskStatus is an int read between the name string and the
     * all-day byte.
     */
    public StudyTask(Parcel in) {
        taskId = in.readLong();
        taskUUId = in.readString();
        childId = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        taskName = in.readString();
        taskStatus = in.readInt();
        isAllDay = in.readByte() != 0;
        imId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(taskId);
        dest.writeString(taskUUId);
        dest.writeString(childId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(taskName);
        dest.writeInt(taskStatus);
        // Writes true as 1 and false as 0. The reader treats any nonzero byte as true.
        dest.writeByte((byte) (isAllDay ? 1 : 0));
        dest.writeString(imId);
    }
}
