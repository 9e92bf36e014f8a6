/*
 * Holds one sight-protection record for the table named by @TableName, with each field mapped to a
 * column through @DbColumn, and lets the record travel in a Parcel. writeToParcel and the Parcel
 * constructor must keep the same order: student id, device id, time string, date time, im id.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * @description 视力护眼表实体类
 */
@TableName("sight_protect")
public class SightProtectTable implements Parcelable {
    public SightProtectTable() {}

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setStudentId(String studentId) {
        mStudentId = studentId;
    }

    public String getStudentId() {
        return mStudentId;
    }

    /**
     * Takes imId second, while the Parcel layout puts imId last; the argument order here does not
     * affect parceling.
     */
    public SightProtectTable(
            String studentId, String imId, String deviceId, String timeString, long dateTime) {
        mStudentId = studentId;
        mImId = imId;
        mDeviceId = deviceId;
        mTimeString = timeString;
        mDateTime = dateTime;
    }

    public long getDateTime() {
        return mDateTime;
    }

    public void setImId(String imId) {
        mImId = imId;
    }

    public String getImId() {
        return mImId;
    }

    public void setTimeString(String s) {
        mTimeString = s;
    }

    public void setDateTime(long dateTime) {
        mDateTime = dateTime;
    }

    /**
     * A null parcel leaves every field at its default: strings null and dateTime 0.
     */
    public SightProtectTable(Parcel in) {
        if (in == null) {
            Logger2.warn("SightProtectTable",
                    "writeToParcel ->> get invalid in.");
            return;
        }
        mStudentId = in.readString();
        mDeviceId = in.readString();
        mTimeString = in.readString();
        mDateTime = in.readLong();
        mImId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTimeString() {
        return mTimeString;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // On a null dest nothing is written and only a warning is logged.
        if (dest == null) {
            Logger2.warn("SightProtectTable",
                    "writeToParcel ->> get invalid dest.");
            return;
        }
        dest.writeString(mStudentId);
        dest.writeString(mDeviceId);
        dest.writeString(mTimeString);
        dest.writeLong(mDateTime);
        dest.writeString(mImId);
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * so that constructor's read order is the one writeToParcel must match.
     */
    public static final Creator<SightProtectTable> CREATOR =
            new Creator<SightProtectTable>() {
                @Override
                public SightProtectTable createFromParcel(Parcel in) {
                    return new SightProtectTable(in);
                }

                @Override
                public SightProtectTable[] newArray(int size) {
                    return new SightProtectTable[size];
                }
            };

    @DbColumn("deviceId")
    private String mDeviceId;

    @DbColumn("studentId")
    private String mStudentId;

    @DbColumn("imId")
    private String mImId;

    @DbColumn("timeString")
    private String mTimeString;

    /**
     * dateTime is a long while timeString is kept separately as text. Both are stored as given and
     * nothing here keeps them in step.
     */
    @DbColumn("dateTime")
    private long mDateTime;
}
