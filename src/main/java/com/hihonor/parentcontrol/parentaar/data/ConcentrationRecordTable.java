/*
 * Stores one concentration record for the concentration_record table. It holds a date, device and
 * honorId strings, educationId, start and end times, app name and package, focus and not-focus
 * durations as longs, a not-focus count, and a float score. A record is built by copying a
 * ConcentrationRecordInfo, by setters after the empty constructor, or from a Parcel. writeToParcel
 * and the Parcel constructor share one fixed sequence of string, long, int and float values that
 * must stay aligned.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 专注度记录数据结构封装类
 *
 */
@TableName("concentration_record")
public class ConcentrationRecordTable implements Parcelable {
    /**
     * Log tag for the warnings written when a null parcel is passed in.
     */
    private static final String TAG = "ConcentrationRecordTable";

    // 日期
    @DbColumn("date")
    private String date;

    // 设备id
    @DbColumn("device_id")
    private String deviceId;

    // 荣耀id
    @DbColumn("honor_id")
    private String honorId;

    /**
     * The copy constructor fills this from the info's getImId, so the record's im id is stored
     * under the education_id column.
     */
    @DbColumn("education_id")
    private long educationId;

    // 开始时间
    @DbColumn("start_time")
    private long startTime;

    // 结束时间
    @DbColumn("end_time")
    private long endTime;

    // 应用名称
    @DbColumn("app_name")
    private String appName;

    // 包名
    @DbColumn("package_name")
    private String packageName;

    // 专注时长
    @DbColumn("focus_time")
    private long focusTime;

    // 未专注时长
    @DbColumn("not_focus_time")
    private long notFocusTime;

    // 未专注次数
    @DbColumn("not_focus_num")
    private int notFocusNum;

    // 专注度
    @DbColumn("score")
    private float score;

    /**
     * Leaves strings null and numbers zero, for filling through the setters.
     */
    public ConcentrationRecordTable() {
    }

    /**
     * Copies all twelve values one to one from recordInfo. recordInfo must not be null, because
     * its getters are called without a check.
     */
    public ConcentrationRecordTable(ConcentrationRecordInfo recordInfo) {
        this.date = recordInfo.getDate();
        this.deviceId = recordInfo.getDeviceId();
        this.honorId = recordInfo.getHonorId();
        // The info's im id becomes educationId here; no separate im id field exists in this class.
        this.educationId = recordInfo.getImId();
        this.startTime = recordInfo.getStartTime();
        this.endTime = recordInfo.getEndTime();
        this.appName = recordInfo.getAppName();
        this.packageName = recordInfo.getPackageName();
        this.focusTime = recordInfo.getFocusTime();
        this.notFocusTime = recordInfo.getNotFocusTime();
        this.notFocusNum = recordInfo.getNotFocusNum();
        this.score = recordInfo.getScore();
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getDate() {
        return date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setHonorId(String honorId) {
        this.honorId = honorId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getAppName() {
        return appName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setFocusTime(long focusTime) {
        this.focusTime = focusTime;
    }

    public void setEducationId(long educationId) {
        this.educationId = educationId;
    }

    public void setNotFocusTime(long notFocusTime) {
        this.notFocusTime = notFocusTime;
    }

    public long getFocusTime() {
        return focusTime;
    }

    public void setNotFocusNum(int notFocusNum) {
        this.notFocusNum = notFocusNum;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Reads three strings, three longs, two strings, two longs, an int and a float. Each read must
     * match the type writeToParcel uses at the same position, since a mismatch shifts every later
     * field. With a null parcel the warning is logged and all fields keep their defaults.
     */
    public ConcentrationRecordTable(Parcel in) {
        if (in == null) {
            Logger2.warn(TAG, "writeToParcel ->> get invalid in.");
            return;
        }
        this.date = in.readString();
        this.deviceId = in.readString();
        this.honorId = in.readString();
        this.educationId = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.appName = in.readString();
        this.packageName = in.readString();
        this.focusTime = in.readLong();
        this.notFocusTime = in.readLong();
        this.notFocusNum = in.readInt();
        // The score is read as a float to match writeFloat; reading it as a double or a long would
        // consume the wrong number of bytes.
        this.score = in.readFloat();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getHonorId() {
        return honorId;
    }

    public long getEducationId() {
        return educationId;
    }

    public int getNotFocusNum() {
        return notFocusNum;
    }

    public long getNotFocusTime() {
        return notFocusTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public float getScore() {
        return score;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * A null dest is logged and nothing is written, even though the parameter is annotated
     * NonNull.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (dest == null) {
            Logger2.warn(TAG, "writeToParcel ->> get invalid dest.");
            return;
        }
        // This sequence mirrors the Parcel constructor field by field. Adding a field means
        // inserting it at the same position on both sides.
        dest.writeString(this.date);
        dest.writeString(this.deviceId);
        dest.writeString(this.honorId);
        dest.writeLong(this.educationId);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
        dest.writeLong(this.focusTime);
        dest.writeLong(this.notFocusTime);
        dest.writeInt(this.notFocusNum);
        dest.writeFloat(this.score);
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild records; it delegates
     * to the Parcel constructor.
     */
    public static final Creator<ConcentrationRecordTable> CREATOR = new Creator<ConcentrationRecordTable>() {
        @Override
        public ConcentrationRecordTable createFromParcel(Parcel in) {
            return new ConcentrationRecordTable(in);
        }

        @Override
        public ConcentrationRecordTable[] newArray(int size) {
            return new ConcentrationRecordTable[size];
        }
    };
}
