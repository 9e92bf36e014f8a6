/*
 * Holds one row of the delay_use table, each field mapped to a column by @DbColumn, and carries it
 * between components as a Parcelable. writeToParcel and the Parcel constructor handle the seven
 * fields in the same order, which must stay aligned. The no-argument constructor together with the
 * setters fills a row field by field.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * {@link DelayUseTable} correspond to delay_use in db
 * 延时使用关联数据表
 *
 */
@TableName("delay_use")
public class DelayUseTable implements Parcelable {
    private static final String TAG = "DelayUseTable";

    @DbColumn("education_id")
    private String educationId;
    @DbColumn("student_id")
    private String studentId;
    @DbColumn("device_id")
    private String deviceId;
    @DbColumn("package_name")
    private String packageName;
    @DbColumn("delay_data")
    private String delayData;
    @DbColumn("delay_time")
    private long delayTime;
    @DbColumn("delay_count")
    private long delayCount;

    /**
     * Parameter order is education, student, device, package, delay data, delay time, delay count,
     * which matches the parcel order even though the assignments below run in a different order.
     */
    public DelayUseTable(String educationId, String studentId, String deviceId, String packageName, String delayData,
                         long delayTime, long delayCount) {
        this.educationId = educationId;
        this.deviceId = deviceId;
        this.packageName = packageName;
        this.delayData = delayData;
        this.delayTime = delayTime;
        this.studentId = studentId;
        this.delayCount = delayCount;
    }

    public DelayUseTable(Parcel in) {
        // A null parcel leaves every field at its default: null strings and zero longs.
        if (in == null) {
            Logger2.warn(TAG, "writeToParcel ->> get invalid in.");
            return;
        }

        // Reads in the write order: education, student, device, package, delay data, then the two
        // longs.
        educationId = in.readString();
        studentId = in.readString();
        deviceId = in.readString();
        packageName = in.readString();
        delayData = in.readString();
        delayTime = in.readLong();
        delayCount = in.readLong();
    }

    /**
     * app delay count constructor
     */
    public DelayUseTable() {
        // Leaves all fields unset; each of the seven has a setter to fill it afterwards.
        super();
    }

    public long getDelayCount() {
        return delayCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDelayData() {
        return delayData;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayData(String delayData) {
        this.delayData = delayData;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setDelayCount(long delayCount) {
        this.delayCount = delayCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            Logger2.warn(TAG, "writeToParcel ->> get invalid dest.");
            return;
        }
        // This order defines the parcel layout; a new field must be added at the same position
        // here and in the Parcel constructor.
        dest.writeString(educationId);
        dest.writeString(studentId);
        dest.writeString(deviceId);
        dest.writeString(packageName);
        dest.writeString(delayData);
        dest.writeLong(delayTime);
        dest.writeLong(delayCount);
    }

    /**
     * Rebuilds instances from a parcel through the Parcel constructor.
     */
    public static final Creator<DelayUseTable> CREATOR = new Creator<DelayUseTable>() {
        @Override
        public DelayUseTable createFromParcel(Parcel in) {
            return new DelayUseTable(in);
        }

        @Override
        public DelayUseTable[] newArray(int size) {
            return new DelayUseTable[size];
        }
    };

    public String getStudentId() {
        return studentId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEducationId() {
        return educationId;
    }
}
