/*
 * Holds one study-duration row for the table named by @TableName, with fields mapped to columns by
 * @DbColumn, and carries it through a Parcel. The Parcel order is student id, im id, device model
 * id, today's time, yesterday's time, then the isEmpty string.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * @description 学习时长统计表实体类
 */
@TableName("study_duration")
public class StudyDurationTable implements Parcelable {
    /**
     * Used when rows are built without a Parcel; every field starts null or 0 until set.
     */
    public StudyDurationTable() { }

    public String getDeviceModelId() {
        return mDeviceModelId;
    }

    public String getImId() {
        return mImId;
    }

    public String getIsEmpty() {
        return mIsEmpty;
    }

    public void setStudentId(String studentId) {
        mStudentId = studentId;
    }

    /**
     * Reads by position. The order must match writeToParcel, where the two longs sit between the
     * device model id and isEmpty.
     */
    public StudyDurationTable(Parcel parcel) {
        mStudentId = parcel.readString();
        mImId = parcel.readString();
        mDeviceModelId = parcel.readString();
        mTodayStudyTime = parcel.readLong();
        mYesterdayTime = parcel.readLong();
        mIsEmpty = parcel.readString();
    }

    public void setDeviceModelId(String deviceModelId) {
        this.mDeviceModelId = deviceModelId;
    }

    public void setImId(String imId) {
        this.mImId = imId;
    }

    public void setIsEmpty(String isEmpty) {
        this.mIsEmpty = isEmpty;
    }

    public long getTodayStudyTime() {
        return mTodayStudyTime;
    }

    public void setTodayStudyTime(long todayStudyTime) {
        this.mTodayStudyTime = todayStudyTime;
    }

    public void setYesterdayTime(long yesterdayTime) {
        this.mYesterdayTime = yesterdayTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getYesterdayTime() {
        return mYesterdayTime;
    }

    public String getStudentId() {
        return mStudentId;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A null dest writes nothing and logs a warning.
        if (dest == null) {
            Logger2.warn("StudyDurationTable",
                    "writeToParcel ->> get invalid dest.");
            return;
        }
        dest.writeString(mStudentId);
        dest.writeString(mImId);
        dest.writeString(mDeviceModelId);
        // same order as the Parcel constructor reads them
        dest.writeLong(mTodayStudyTime);
        dest.writeLong(mYesterdayTime);
        dest.writeString(mIsEmpty);
    }

    /**
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<StudyDurationTable> CREATOR = new Creator<StudyDurationTable>() {
        @Override
        public StudyDurationTable createFromParcel(Parcel in) {
            return new StudyDurationTable(in);
        }

        @Override
        public StudyDurationTable[] newArray(int size) {
            return new StudyDurationTable[size];
        }
    };

    @DbColumn("deviceModelId")
    private String mDeviceModelId;

    @DbColumn("studentId")
    private String mStudentId;

    @DbColumn("imId")
    private String mImId;

    /**
     * Field declaration order differs from Parcel order; only the order inside writeToParcel and
     * the Parcel constructor matters for parceling.
     */
    @DbColumn("yesterdayTime")
    private long mYesterdayTime;

    @DbColumn("todayStudyTime")
    private long mTodayStudyTime;

    /**
     * Kept as a String column and passed through unchanged; nothing here turns it into a boolean.
     */
    @DbColumn("isEmpty")
    private String mIsEmpty;
}
