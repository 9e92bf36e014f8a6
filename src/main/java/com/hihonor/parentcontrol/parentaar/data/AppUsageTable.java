/*
 * Maps one usage row to the app_usage table through @TableName and @DbColumn, and carries it
 * between components as a Parcelable. The two full constructors fill studentId, imId, deviceId,
 * the package, cycleTime and granularity. status and isBackground are 0 unless the eight-argument
 * form supplies them. A list of times is stored as JSON text in timeString by setTimeList and is
 * returned unparsed by getTimeString. Parcel reading and writing share one fixed order of all 11
 * fields.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;

import java.util.List;

/**
 * App usage record stored in the app_usage table.
 */
@TableName("app_usage")
public class AppUsageTable implements Parcelable {
    private static final String TAG = "AppUsageTable";

    @DbColumn("studentId")
    private String studentId;

    @DbColumn("deviceId")
    private String deviceId;

    @DbColumn("granularity")
    private int granularity;

    @DbColumn("cycleTime")
    private long cycleTime;

    /**
     * The field appPackage is stored under the column named package, which is separate from the
     * packageName column below.
     */
    @DbColumn("package")
    private String appPackage;

    @DbColumn("packageName")
    private String packageName;

    @DbColumn("packageDesc")
    private String packageDesc;

    @DbColumn("timeString")
    private String timeString;

    @DbColumn("imId")
    private String imId;

    @DbColumn("status")
    private int status;

    @DbColumn("isBackground")
    private int isBackground;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getGranularity() {
        return granularity;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    /**
     * status and isBackground are set to 0. packageName, packageDesc and timeString stay null
     * until their setters are called.
     */
    public AppUsageTable(String studentId, String imId, String deviceId, String appPackage, long cycleTime, int granularity) {
        this.imId = imId;
        this.studentId = studentId;
        this.deviceId = deviceId;
        this.appPackage = appPackage;
        this.cycleTime = cycleTime;
        this.granularity = granularity;
        this.status = 0;
        this.isBackground = 0;
    }

    public void setGranularity(int granularity) {
        this.granularity = granularity;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getImId() {
        return imId;
    }

    public int getIsBackground() {
        return isBackground;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public long getCycleTime() {
        return cycleTime;
    }

    public void setIsBackground(int isBackground) {
        this.isBackground = isBackground;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCycleTime(long cycleTime) {
        this.cycleTime = cycleTime;
    }

    /**
     * Overwrites timeString with GsonUtil2's JSON text for the list. getTimeString later returns
     * that text, not a list.
     */
    public void setTimeList(List<Long> timeList) {
        this.timeString = GsonUtil2.toJson(timeList);
    }

    /**
     * Same as the six-argument constructor, except that status and isBackground come from the
     * caller.
     */
    public AppUsageTable(String studentId, String imId, String deviceId, String appPackage, long cycleTime, int granularity, int status, int isBackground) {
        this.imId = imId;
        this.studentId = studentId;
        this.deviceId = deviceId;
        this.appPackage = appPackage;
        this.cycleTime = cycleTime;
        this.granularity = granularity;
        this.status = status;
        this.isBackground = isBackground;
    }

    /**
     * Every field keeps its Java default: null strings and zero numbers.
     */
    public AppUsageTable() {
    }

    /**
     * Reads the 11 fields in the order writeToParcel writes them. A null Parcel leaves every field
     * at its default after a warning.
     */
    public AppUsageTable(Parcel in) {
        if (in == null) {
            Logger2.warn(TAG,"writeToParcel ->> get invalid in.");
            return;
        }
        this.studentId = in.readString();
        this.deviceId = in.readString();
        this.granularity = in.readInt();
        this.cycleTime = in.readLong();
        this.appPackage = in.readString();
        this.packageName = in.readString();
        this.packageDesc = in.readString();
        this.timeString = in.readString();
        this.imId = in.readString();
        this.status = in.readInt();
        this.isBackground = in.readInt();
    }

    /**
     * Used by Parcel readers; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<AppUsageTable> CREATOR = new Parcelable.Creator<AppUsageTable>() {
        public AppUsageTable createFromParcel(Parcel in) {
            return new AppUsageTable(in);
        }
        public AppUsageTable[] newArray(int size) {
            return new AppUsageTable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getTimeString() {
        return timeString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With a null destination nothing is written, and the method returns after a warning.
        if (dest == null) {
            Logger2.warn(TAG,"writeToParcel ->> get invalid dest.");
            return;
        }
        // This sequence must stay in step with the Parcel constructor, string for string and int
        // for int, or every later field is read from the wrong slot.
        dest.writeString(this.studentId);
        dest.writeString(this.deviceId);
        dest.writeInt(this.granularity);
        dest.writeLong(this.cycleTime);
        dest.writeString(this.appPackage);
        dest.writeString(this.packageName);
        dest.writeString(this.packageDesc);
        dest.writeString(this.timeString);
        dest.writeString(this.imId);
        dest.writeInt(this.status);
        dest.writeInt(this.isBackground);
    }
}
