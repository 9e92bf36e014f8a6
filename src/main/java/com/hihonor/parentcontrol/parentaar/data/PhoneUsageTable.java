/*
 * Holds one row of the phone_usage table: usage data for a student's device over one cycle. A row
 * is keyed by student ID, device ID, IM ID, a granularity code and a cycle timestamp, and also
 * holds a data type and a list of time values kept as a JSON string. The full constructor sets the
 * five key values, while dataType and timeString are set afterwards. The Parcel constructor and
 * writeToParcel move all seven fields in the same order, and they do nothing at all when handed
 * null.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;

import java.util.List;

/**
 *
 * 学生设备手机使用数据
 *
 */
@TableName("phone_usage")
public class PhoneUsageTable implements Parcelable {
    /**
     * 学生ID
     */
    @DbColumn("studentId")
    private String studentId;
    /**
     * 学生设备ID
     */
    @DbColumn("deviceId")
    private String deviceId;
    /**
     * 数据粒度
     */
    @DbColumn("granularity")
    private int granularity;
    /**
     * 周期时间戳
     */
    @DbColumn("cycleTime")
    private long cycleTime;
    /**
     * 数据类型
     */
    @DbColumn("dataType")
    private String dataType;
    /**
     * 时间集合：Gson转换后的String
     */
    @DbColumn("timeString")
    private String timeString;
    /**
     * imId
     */
    @DbColumn("imId")
    private String imId;

    public PhoneUsageTable() {
    }

    public void setGranularity(int granularity) {
        this.granularity = granularity;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Stores the text as given, without checking that it is JSON; the List overload below builds
     * the text instead.
     */
    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    /**
     * Leaves dataType and timeString null; they are set later through the matching setters.
     */
    public PhoneUsageTable(String studentId, String imId, String deviceId, int granularity, long cycleTime) {
        this.studentId = studentId;
        this.imId = imId;
        this.deviceId = deviceId;
        this.granularity = granularity;
        this.cycleTime = cycleTime;
    }

    public long getCycleTime() {
        return cycleTime;
    }

    public String getDataType() {
        return dataType;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public int getGranularity() {
        return granularity;
    }

    public String getImId() {
        return imId;
    }

    public void setCycleTime(long cycleTime) {
        this.cycleTime = cycleTime;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Serialises the list through GsonUtil2.toJson and stores the result, so getTimeString returns
     * text rather than the list. Getting the values back needs the matching JSON parse.
     */
    public void setTimeString(List<Long> values) {
        this.timeString = GsonUtil2.toJson(values);
    }

    /**
     * Reads in the same order writeToParcel writes: two strings, an int, a long, then three
     * strings. A null parcel is skipped with no warning logged, leaving every field at its
     * default.
     */
    public PhoneUsageTable(Parcel in) {
        if (in != null) {
            studentId = in.readString();
            deviceId = in.readString();
            granularity = in.readInt();
            cycleTime = in.readLong();
            dataType = in.readString();
            timeString = in.readString();
            imId = in.readString();
        }
    }

    public static final Creator<PhoneUsageTable> CREATOR = new Creator<PhoneUsageTable>() {
        @Override
        public PhoneUsageTable createFromParcel(Parcel in) {
            return new PhoneUsageTable(in);
        }

        @Override
        public PhoneUsageTable[] newArray(int size) {
            return new PhoneUsageTable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getTimeString() {
        return timeString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing, and logs nothing, when dest is null.
        if (dest != null) {
            dest.writeString(studentId);
            dest.writeString(deviceId);
            dest.writeInt(granularity);
            dest.writeLong(cycleTime);
            dest.writeString(dataType);
            dest.writeString(timeString);
            dest.writeString(imId);
        }
    }
}
