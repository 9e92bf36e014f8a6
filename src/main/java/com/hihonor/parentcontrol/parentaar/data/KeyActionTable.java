/*
 * Holds one row of the key_action table, which its annotation calls a monthly summary of key
 * operations. Each row has a date string, account and device identifiers, an operation time as a
 * long, an action code, a risk level and free-text detail. The annotations map each field to its
 * column, and the Parcelable methods carry an instance across process boundaries. writeToParcel
 * and the Parcel constructor must stay in step, writing and reading the same eight fields in the
 * same order and with the same types.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 关键操作表（按照月份汇总）
 *
 */
@TableName("key_action")
public class KeyActionTable implements Parcelable {
    /**
     * 日期
     */
    @DbColumn("date")
    private String date;
    /**
     * 荣耀ID
     */
    @DbColumn("honor_id")
    private String honorId;
    /**
     * 设备ID
     */
    @DbColumn("device_id")
    private String deviceId;
    /**
     * 教育账号ID
     */
    @DbColumn("education_id")
    private String educationId;
    /**
     * 操作时间
     */
    @DbColumn("time")
    private long time;
    /**
     * 操作类型
     */
    @DbColumn("action")
    private int action;
    /**
     * 风险等级
     */
    @DbColumn("risk")
    private int risk;
    /**
     * 具体内容
     */
    @DbColumn("detail")
    private String detail;

    public KeyActionTable() {
    }

    /**
     * Field order and types mirror writeToParcel: four strings, a long, two ints, then detail
     * last. Reading time with readInt instead would shift every field after it. A null parcel
     * leaves all fields at their defaults after a logged warning.
     */
    public KeyActionTable(Parcel in) {
        if (in == null) {
            Logger2.warn("KeyActionTable", "writeToParcel ->> get invalid in.");
            return;
        }
        date = in.readString();
        honorId = in.readString();
        deviceId = in.readString();
        educationId = in.readString();
        time = in.readLong();
        action = in.readInt();
        risk = in.readInt();
        detail = in.readString();
    }

    /**
     * Android needs this static field to unparcel instances; each call goes through the Parcel
     * constructor, and newArray returns an array that is not filled.
     */
    public static final Creator<KeyActionTable> CREATOR = new Creator<KeyActionTable>() {
        @Override
        public KeyActionTable createFromParcel(Parcel in) {
            return new KeyActionTable(in);
        }

        @Override
        public KeyActionTable[] newArray(int size) {
            return new KeyActionTable[size];
        }
    };

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setHonorId(String honorId) {
        this.honorId = honorId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public String getDetail() {
        return detail;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getEducationId() {
        return educationId;
    }

    public int getAction() {
        return action;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getRisk() {
        return risk;
    }

    public long getTime() {
        return time;
    }

    public String getHonorId() {
        return honorId;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This null check runs even though dest is annotated @NonNull; on null it logs and writes
        // nothing.
        if (dest == null) {
            Logger2.warn("KeyActionTable", "writeToParcel ->> get invalid dest.");
            return;
        }
        dest.writeString(date);
        dest.writeString(honorId);
        dest.writeString(deviceId);
        dest.writeString(educationId);
        dest.writeLong(time);
        dest.writeInt(action);
        dest.writeInt(risk);
        dest.writeString(detail);
    }
}
