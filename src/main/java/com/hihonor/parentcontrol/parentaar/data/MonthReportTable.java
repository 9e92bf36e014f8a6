/*
 * Holds one row of the eye_month_stat table: a monthly eye-care report for one user and device. It
 * has averages for viewing distance, eye-use time and sight, a score for each of these, a sitting
 * posture score and a risk type. An instance can be filled in three ways: field by field through
 * setters, from a Parcel written by writeToParcel, or from a map of column name to string value.
 * The map keys are the same strings as the @DbColumn names, so renaming a column means changing
 * both places. The parcel path moves four strings followed by nine ints, in a fixed order.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.Map;

/**
 * 月度报告对象
 *
 */
@TableName("eye_month_stat")
public class MonthReportTable implements Parcelable {
    /**
     * 日期
     */
    @DbColumn("date")
    private String date;
    /**
     * 用户ID
     */
    @DbColumn("user_id")
    private String userId;
    /**
     * 设备ID
     */
    @DbColumn("device_id")
    private String deviceId;
    /**
     * IM
     */
    @DbColumn("imId")
    private String imId;
    /**
     * 用户类型
     */
    @DbColumn("user_type")
    private int userType;
    /**
     * 平均视距
     */
    @DbColumn("average_eye_distance")
    private int averageEyeDistance;
    /**
     * 平均用眼时间
     */
    @DbColumn("eye_usage_time")
    private int eyeUsageTime;
    /**
     * 平均视力
     */
    @DbColumn("average_sight")
    private int averageSight;
    /**
     * 视距得分
     */
    @DbColumn("eye_distance_score")
    private int eyeDistanceScore;
    /**
     * 用眼时间得分
     */
    @DbColumn("eye_time_score")
    private int eyeTimeScore;
    /**
     * 视力得分
     */
    @DbColumn("sight_score")
    private int sightScore;
    /**
     * 坐姿得分
     */
    @DbColumn("sit_all_score")
    private int sitAllScore;
    /**
     * 风险类型
     */
    @DbColumn("risk_type")
    private int riskType;

    public MonthReportTable() {
    }

    /**
     * Reads the four strings and then the nine ints in the order writeToParcel writes them. Adding
     * a field means inserting it at the same position in both methods. A null parcel is logged and
     * leaves all fields at their defaults.
     */
    public MonthReportTable(Parcel in) {
        if (in == null) {
            Logger2.warn("MonthReportTable", "writeToParcel ->> get invalid in.");
            return;
        }
        date = in.readString();
        userId = in.readString();
        deviceId = in.readString();
        imId = in.readString();
        userType = in.readInt();
        averageEyeDistance = in.readInt();
        eyeUsageTime = in.readInt();
        averageSight = in.readInt();
        eyeDistanceScore = in.readInt();
        eyeTimeScore = in.readInt();
        sightScore = in.readInt();
        sitAllScore = in.readInt();
        riskType = in.readInt();
    }

    /**
     * String columns are copied as they are, so a missing key leaves that field null. Every int
     * column goes through Integer.parseInt, which throws NumberFormatException when its key is
     * missing or its value is not a decimal integer. For example, "risk_type" -> "2" sets riskType
     * to 2, while "risk_type" -> "2.5" throws. A null map throws NullPointerException at the first
     * lookup.
     */
    public MonthReportTable(Map<String, String> map) {
        this.date = map.get("date");
        this.userId = map.get("user_id");
        this.imId = map.get("imId");
        this.deviceId = map.get("device_id");
        // Parsing starts here. If any int column fails, the exception leaves the constructor and
        // no object is produced, even though the string fields were already set.
        this.userType = Integer.parseInt(map.get("user_type"));
        this.averageEyeDistance = Integer.parseInt(map.get("average_eye_distance"));
        this.eyeUsageTime = Integer.parseInt(map.get("eye_usage_time"));
        this.averageSight = Integer.parseInt(map.get("average_sight"));
        this.eyeDistanceScore = Integer.parseInt(map.get("eye_distance_score"));
        this.eyeTimeScore = Integer.parseInt(map.get("eye_time_score"));
        this.sightScore = Integer.parseInt(map.get("sight_score"));
        this.sitAllScore = Integer.parseInt(map.get("sit_all_score"));
        this.riskType = Integer.parseInt(map.get("risk_type"));
    }

    /**
     * Static creator that Android uses to rebuild instances from a Parcel; it simply calls the
     * Parcel constructor.
     */
    public static final Creator<MonthReportTable> CREATOR = new Creator<MonthReportTable>() {
        @Override
        public MonthReportTable createFromParcel(Parcel in) {
            return new MonthReportTable(in);
        }

        @Override
        public MonthReportTable[] newArray(int size) {
            return new MonthReportTable[size];
        }
    };

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDate() {
        return date;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEyeUsageTime(int eyeUsageTime) {
        this.eyeUsageTime = eyeUsageTime;
    }

    public int getEyeTimeScore() {
        return eyeTimeScore;
    }

    public int getEyeUsageTime() {
        return eyeUsageTime;
    }

    public void setSitAllScore(int sitAllScore) {
        this.sitAllScore = sitAllScore;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAverageSight() {
        return averageSight;
    }

    public int getAverageEyeDistance() {
        return averageEyeDistance;
    }

    public void setEyeDistanceScore(int eyeDistanceScore) {
        this.eyeDistanceScore = eyeDistanceScore;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getEyeDistanceScore() {
        return eyeDistanceScore;
    }

    public void setRiskType(int riskType) {
        this.riskType = riskType;
    }

    public void setSightScore(int sightScore) {
        this.sightScore = sightScore;
    }

    public String getImId() {
        return imId;
    }

    public int getRiskType() {
        return riskType;
    }

    public void setAverageSight(int averageSight) {
        this.averageSight = averageSight;
    }

    public void setAverageEyeDistance(int averageEyeDistance) {
        this.averageEyeDistance = averageEyeDistance;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setEyeTimeScore(int eyeTimeScore) {
        this.eyeTimeScore = eyeTimeScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSightScore() {
        return sightScore;
    }

    public int getSitAllScore() {
        return sitAllScore;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // When dest is null the method logs and writes nothing, even though the parameter is
        // annotated @NonNull.
        if (dest == null) {
            Logger2.warn("MonthReportTable", "writeToParcel ->> get invalid dest.");
            return;
        }
        // The order below is the format that the Parcel constructor reads back: date, userId,
        // deviceId, imId, then userType through riskType.
        dest.writeString(date);
        dest.writeString(userId);
        dest.writeString(deviceId);
        dest.writeString(imId);
        dest.writeInt(userType);
        dest.writeInt(averageEyeDistance);
        dest.writeInt(eyeUsageTime);
        dest.writeInt(averageSight);
        dest.writeInt(eyeDistanceScore);
        dest.writeInt(eyeTimeScore);
        dest.writeInt(sightScore);
        dest.writeInt(sitAllScore);
        dest.writeInt(riskType);
    }
}
