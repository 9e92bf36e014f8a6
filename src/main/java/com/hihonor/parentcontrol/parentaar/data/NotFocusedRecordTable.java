/*
 * Holds one row of the not_focus_record table, a record of a distraction reminder. Each row has
 * the date, device and account identifiers, the reminder type, the distracted duration, the
 * reminder time, and an app name and package. Rows can be filled from a ConcentrationRecord,
 * through setters, or from a Parcel. Unlike the other identifiers, educationId is a long, so the
 * record copy and the parcel methods both treat it as a number. writeToParcel and the Parcel
 * constructor must keep the same field order: three strings, a long, two ints, a long, then two
 * strings.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 走神记录表
 *
 */
@TableName("not_focus_record")
public class NotFocusedRecordTable implements Parcelable {
    /**
     * 日期
     */
    @DbColumn("date")
    private String date;
    /**
     * 设备ID
     */
    @DbColumn("device_id")
    private String deviceId;
    /**
     * 荣耀ID
     */
    @DbColumn("honor_id")
    private String honorId;
    /**
     * 教育账号ID
     */
    @DbColumn("education_id")
    private long educationId;
    /**
     * 提示方式
     */
    @DbColumn("type")
    private int type;
    /**
     * 走神时间
     */
    @DbColumn("during")
    private int during;
    /**
     * 提醒时间
     */
    @DbColumn("remind_time")
    private long remindTime;
    /**
     * app名字
     */
    @DbColumn("app_name")
    private String appName;
    /**
     * app包名
     */
    @DbColumn("packageName")
    private String packageName;

    /**
     * Leaves every string null and every number 0 until the setters fill them.
     */
    public NotFocusedRecordTable() {
    }

    public void setEducationId(long educationId) {
        this.educationId = educationId;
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

    public String getHonorId() {
        return honorId;
    }

    /**
     * Copies each field from the record one to one, except that educationId takes the record's
     * getImId value; the column keeps the name education_id.
     */
    public NotFocusedRecordTable(ConcentrationRecord record) {
        this.date = record.getDate();
        this.deviceId = record.getDeviceId();
        this.honorId = record.getHonorId();
        this.educationId = record.getImId();
        this.type = record.getType();
        this.during = record.getDuring();
        this.remindTime = record.getRemindTime();
        this.appName = record.getAppName();
        this.packageName = record.getPackageName();
    }

    public void setDuring(int during) {
        this.during = during;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDuring() {
        return during;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    /**
     * Reads in the order writeToParcel writes, with educationId and remindTime as longs and type
     * and during as ints. Mixing up these widths would misalign every later field. A null parcel
     * only logs a warning and leaves the defaults.
     */
    public NotFocusedRecordTable(Parcel in) {
        if (in == null) {
            Logger2.warn("NotFocusedRecordTable", "writeToParcel ->> get invalid in.");
            return;
        }
        date = in.readString();
        deviceId = in.readString();
        honorId = in.readString();
        educationId = in.readLong();
        type = in.readInt();
        during = in.readInt();
        remindTime = in.readLong();
        appName = in.readString();
        packageName = in.readString();
    }

    /**
     * Android looks up this static field to unparcel records; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<NotFocusedRecordTable> CREATOR = new Creator<NotFocusedRecordTable>() {
        @Override
        public NotFocusedRecordTable createFromParcel(Parcel in) {
            return new NotFocusedRecordTable(in);
        }

        @Override
        public NotFocusedRecordTable[] newArray(int size) {
            return new NotFocusedRecordTable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getEducationId() {
        return educationId;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // With a null dest the method logs and returns without writing, though the parameter is
        // annotated @NonNull.
        if (dest == null) {
            Logger2.warn("NotFocusedRecordTable", "writeToParcel ->> get invalid dest.");
            return;
        }
        dest.writeString(date);
        dest.writeString(deviceId);
        dest.writeString(honorId);
        dest.writeLong(educationId);
        dest.writeInt(type);
        dest.writeInt(during);
        dest.writeLong(remindTime);
        dest.writeString(appName);
        dest.writeString(packageName);
    }
}
