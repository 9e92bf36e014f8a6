/*
 * Holds one app-usage record for a student on a device: begin and end times as strings, an im id,
 * and a duration as an int. The TableName and DbColumn annotations map the class and each field to
 * the app_usage_track table and its columns. An instance is filled through the seven-argument
 * constructor or through setters after the empty constructor. Instances also move between
 * components as Parcelables, where the Parcel constructor reads fields back in the same order
 * writeToParcel writes them.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 应用使用情况的database封装类
 *
 */
@TableName("app_usage_track")
public class AppUsageTrackTable implements Parcelable {
    /**
     * Log tag for the warnings written when a null parcel is passed in.
     */
    private static final String TAG = "AppUsageTrackTable";

    // 学生id
    @DbColumn("studentId")
    private String studentId;

    // 设备id
    @DbColumn("deviceId")
    private String deviceId;

    // 包名
    @DbColumn("packageName")
    private String packageName;

    // 应用使用的开始时间
    @DbColumn("appBeginTime")
    private String appBeginTime;

    // 应用使用的结束时间
    @DbColumn("appEndTime")
    private String appEndTime;

    // 应用使用情况中的im_id
    @DbColumn("imId")
    private String imId;

    // 应用使用的时长
    @DbColumn("appDuration")
    private int appDuration;

    /**
     * Leaves every string null and appDuration zero, so that setters can fill the record field by
     * field.
     */
    public AppUsageTrackTable() {
    }

    /**
     * The argument order differs from the field order: imId comes second, right after studentId. A
     * caller passing values in field order would swap imId and deviceId without any error.
     */
    public AppUsageTrackTable(String studentId, String imId, String deviceId, String packageName, String appBeginTime,
        String appEndTime, int appDuration) {
        this.imId = imId;
        this.studentId = studentId;
        this.deviceId = deviceId;
        this.packageName = packageName;
        this.appBeginTime = appBeginTime;
        this.appEndTime = appEndTime;
        this.appDuration = appDuration;
    }

    /**
     * 获取当前应用使用的开始时间
     *
     * @return 当前应用使用的开始时间
     */
    public String getAppBeginTime() {
        return appBeginTime;
    }

    public void setAppEndTime(String appEndTime) {
        this.appEndTime = appEndTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setAppBeginTime(String appBeginTime) {
        this.appBeginTime = appBeginTime;
    }

    /**
     * 获取当前应用使用的时长
     *
     * @return 当前应用使用的时长
     */
    public int getAppDuration() {
        return appDuration;
    }

    /**
     * 获取当前应用使用的结束时间
     *
     * @return 当前应用使用的结束时间
     */
    public String getAppEndTime() {
        return appEndTime;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImId() {
        return imId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppDuration(int appDuration) {
        this.appDuration = appDuration;
    }

    /**
     * Returns 0 because only plain strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the six strings in writeToParcel's order: studentId, deviceId, packageName,
     * appBeginTime, appEndTime, imId. Parcel reads are positional, so reordering either side
     * silently moves values into the wrong fields. With a null parcel the warning is logged and
     * every field keeps its default.
     */
    public AppUsageTrackTable(Parcel in) {
        if (in == null) {
            Logger2.warn(TAG, "writeToParcel ->> get invalid in.");
            return;
        }
        this.studentId = in.readString();
        this.deviceId = in.readString();
        this.packageName = in.readString();
        this.appBeginTime = in.readString();
        this.appEndTime = in.readString();
        this.imId = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild instances; it hands
     * each parcel to the Parcel constructor.
     */
    public static final Creator<AppUsageTrackTable> CREATOR = new Creator<AppUsageTrackTable>() {
        @Override
        public AppUsageTrackTable createFromParcel(Parcel in) {
            return new AppUsageTrackTable(in);
        }

        @Override
        public AppUsageTrackTable[] newArray(int size) {
            return new AppUsageTrackTable[size];
        }
    };

    public String getStudentId() {
        return studentId;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The parameter is marked NonNull, but a null dest is still checked: it is logged and
        // nothing is written.
        if (dest == null) {
            Logger2.warn(TAG, "writeToParcel ->> get invalid dest.");
            return;
        }
        // This write order is the contract with the Parcel constructor; keep the two lists in step
        // when adding or moving a field.
        dest.writeString(this.studentId);
        dest.writeString(this.deviceId);
        dest.writeString(this.packageName);
        dest.writeString(this.appBeginTime);
        dest.writeString(this.appEndTime);
        dest.writeString(this.imId);
    }
}
