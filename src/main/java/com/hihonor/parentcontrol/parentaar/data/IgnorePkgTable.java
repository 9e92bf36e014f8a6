/*
 * Holds one row of the ignore_pkg table: for an education account, student and device, it records
 * an app package with its ignore time text, an ignore count and an ignore stat value. The
 * @TableName and @DbColumn annotations tie the class and each field to table and column names. The
 * static content URI gives the address under which these rows are reached. Instances cross process
 * boundaries through writeToParcel and the Parcel constructor, which must write and read the seven
 * fields in the same order: five strings, then two ints.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.Constants;

/**
 * 忽略的应用对象
 *
 */
@TableName("ignore_pkg")
public class IgnorePkgTable implements Parcelable {
    /**
     * 教育账号的ID
     */
    @DbColumn("education_id")
    private String educationId;
    /**
     * 学生ID
     */
    @DbColumn("student_id")
    private String studentId;
    /**
     * 设备ID
     */
    @DbColumn("device_id")
    private String deviceId;
    /**
     * 应用包名
     */
    @DbColumn("package_name")
    private String packageName;
    /**
     * 忽略时间
     */
    @DbColumn("ignore_data")
    private String ignoreData;
    /**
     * 忽略次数
     */
    @DbColumn("ignore_count")
    private int ignoreCount;
    /**
     * 忽略数据
     */
    @DbColumn("ignore_stat")
    private int ignoreStat;

    /**
     * Both values are built once, at class load, by the static block below. Assigning
     * contentUriText later does not rebuild contentUri.
     */
    public static Uri contentUri;
    public static String contentUriText;

    static {
        // The URI text is the shared base path with the table name appended, so it ends in the
        // same name that the @TableName annotation gives.
        contentUriText = Constants.BASE_PATH + "ignore_pkg";
        contentUri = Uri.parse(contentUriText);
    }

    public IgnorePkgTable(String educationId, String studentId, String deviceId,
                          String packageName, String ignoreData, int ignoreCount, int ignoreStat) {
        this.educationId = educationId;
        this.studentId = studentId;
        this.deviceId = deviceId;
        this.packageName = packageName;
        this.ignoreData = ignoreData;
        this.ignoreCount = ignoreCount;
        this.ignoreStat = ignoreStat;
    }

    public IgnorePkgTable() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a shifted order would put,
     * for example, the student ID into educationId. On a null parcel it logs a warning and
     * returns, leaving every string null and both counts at 0.
     */
    public IgnorePkgTable(Parcel in) {
        if (in == null) {
            Logger2.warn("IgnorePkgTable", "writeToParcel ->> get invalid in.");
            return;
        }
        educationId = in.readString();
        studentId = in.readString();
        deviceId = in.readString();
        packageName = in.readString();
        ignoreData = in.readString();
        ignoreCount = in.readInt();
        ignoreStat = in.readInt();
    }

    /**
     * Android rebuilds parcelled instances through this static field. createFromParcel defers to
     * the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<IgnorePkgTable> CREATOR = new Creator<IgnorePkgTable>() {
        @Override
        public IgnorePkgTable createFromParcel(Parcel in) {
            return new IgnorePkgTable(in);
        }

        @Override
        public IgnorePkgTable[] newArray(int size) {
            return new IgnorePkgTable[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public String getEducationId() {
        return educationId;
    }

    public void setIgnoreData(String ignoreData) {
        this.ignoreData = ignoreData;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public int getIgnoreCount() {
        return ignoreCount;
    }

    public String getIgnoreData() {
        return ignoreData;
    }

    public int getIgnoreStat() {
        return ignoreStat;
    }

    public void setIgnoreCount(int ignoreCount) {
        this.ignoreCount = ignoreCount;
    }

    public void setIgnoreStat(int ignoreStat) {
        this.ignoreStat = ignoreStat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStudentId() {
        return studentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With a null destination the method only logs and writes nothing, so a reader of that
        // parcel would get none of the seven fields.
        if (dest == null) {
            Logger2.warn("IgnorePkgTable", "writeToParcel ->> get invalid dest.");
            return;
        }
        dest.writeString(educationId);
        dest.writeString(studentId);
        dest.writeString(deviceId);
        dest.writeString(packageName);
        dest.writeString(ignoreData);
        dest.writeInt(ignoreCount);
        dest.writeInt(ignoreStat);
    }
}
