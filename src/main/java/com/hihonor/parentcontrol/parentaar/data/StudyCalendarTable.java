/*
 * Holds one study-plan task row for the table named by @TableName, mapping each field to a column
 * through @DbColumn, and moves it through a Parcel. writeToParcel writes nine values in the exact
 * order the Parcel constructor reads them: student id, im id, device model id, task id, task UUID,
 * start time, end time, task name, task status. Two of these are longs and one is an int.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * @description 学习计划表
 */
@TableName("study_calendar")
public class StudyCalendarTable implements Parcelable {
    public StudyCalendarTable() { }

    public String getDeviceModelId() {
        return mDeviceModelId;
    }

    public void setImId(String imId) {
        this.mImId = imId;
    }

    public void setStudentId(String studentId) {
        mStudentId = studentId;
    }

    public void setTaskId(String taskId) {
        this.mTaskId = taskId;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    /**
     * Reads fields by position. Any change to this order must be made in writeToParcel as well, or
     * values land in the wrong fields.
     */
    public StudyCalendarTable(Parcel parcel) {
        mStudentId = parcel.readString();
        mImId = parcel.readString();
        mDeviceModelId = parcel.readString();
        mTaskId = parcel.readString();
        mTaskUUId = parcel.readString();
        mStartTime = parcel.readLong();
        mEndTime = parcel.readLong();
        mTaskName = parcel.readString();
        mTaskStatus = parcel.readInt();
    }

    public void setDeviceModelId(String deviceModelId) {
        this.mDeviceModelId = deviceModelId;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public String getImId() {
        return mImId;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setTaskName(String taskName) {
        this.mTaskName = taskName;
    }

    public void setTaskUUId(String taskUUId) {
        this.mTaskUUId = taskUUId;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setTaskStatus(int taskStatus) {
        this.mTaskStatus = taskStatus;
    }

    /**
     * 0 tells the platform the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public int getTaskStatus() {
        return mTaskStatus;
    }

    public String getTaskUUId() {
        return mTaskUUId;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // On a null dest nothing is written and only a warning is logged.
        if (dest == null) {
            Logger2.warn("StudyCalendarTable",
                    "writeToParcel ->> get invalid dest.");
            return;
        }
        dest.writeString(mStudentId);
        dest.writeString(mImId);
        dest.writeString(mDeviceModelId);
        dest.writeString(mTaskId);
        dest.writeString(mTaskUUId);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
        dest.writeString(mTaskName);
        dest.writeInt(mTaskStatus);
    }

    /**
     * Used by the platform to rebuild records; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<StudyCalendarTable> CREATOR = new Creator<StudyCalendarTable>() {
        @Override
        public StudyCalendarTable createFromParcel(Parcel in) {
            return new StudyCalendarTable(in);
        }

        @Override
        public StudyCalendarTable[] newArray(int size) {
            return new StudyCalendarTable[size];
        }
    };

    @DbColumn("deviceModelId")
    private String mDeviceModelId;

    @DbColumn("studentId")
    private String mStudentId;

    @DbColumn("imId")
    private String mImId;

    @DbColumn("taskId")
    private String mTaskId;

    @DbColumn("taskUUId")
    private String mTaskUUId;

    /**
     * Start and end are stored as given; nothing here checks that end follows start.
     */
    @DbColumn("startTime")
    private long mStartTime;

    @DbColumn("endTime")
    private long mEndTime;

    @DbColumn("taskName")
    private String mTaskName;

    @DbColumn("taskStatus")
    private int mTaskStatus;
}
