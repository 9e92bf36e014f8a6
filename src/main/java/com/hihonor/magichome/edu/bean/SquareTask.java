/*
 * Describes one task item with seven public string fields and flattens them into an Android
 * Parcel. It is the element type that SquareTaskResponse rebuilds through this CREATOR.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SquareTask implements Parcelable {
    public String taskId;
    public String subject;
    public String childId;
    public String taskDesc;
    public String picUrl;
    public String taskTitle;
    public String imId;

    public static final Creator<SquareTask> CREATOR = new Creator<SquareTask>() {
        @Override
        public SquareTask createFromParcel(Parcel in) {
            return new SquareTask(in);
        }

        @Override
        public SquareTask[] newArray(int size) {
            return new SquareTask[size];
        }
    };

    public SquareTask() {
    }

    /**
     * Reads the seven strings in the order task id, subject, child id, description, picture URL,
     * title, im id. This must mirror writeToParcel exactly, or each later field would receive its
     * neighbour's value.
     */
    public SquareTask(Parcel in) {
        taskId = in.readString();
        subject = in.readString();
        childId = in.readString();
        taskDesc = in.readString();
        picUrl = in.readString();
        taskTitle = in.readString();
        imId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the same seven-field order as the Parcel constructor. The flags argument is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(subject);
        dest.writeString(childId);
        dest.writeString(taskDesc);
        dest.writeString(picUrl);
        dest.writeString(taskTitle);
        dest.writeString(imId);
    }
}
