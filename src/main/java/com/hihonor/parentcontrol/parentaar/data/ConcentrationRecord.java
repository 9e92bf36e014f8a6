/*
 * Carries one focus-behaviour detail record as JSON through Gson. All nine fields have @Expose and
 * a @SerializedName equal to the field name, so the JSON keys match the field names. An instance
 * is either left empty for Gson to fill or copied from a NotFocusedRecordTable row by the second
 * constructor. After that it is read only, since there are getters but no setters.
 */
package com.hihonor.parentcontrol.parentaar.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 专注行为详情页面数据类型
 */
public class ConcentrationRecord {
    /**
     * 当前时间
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * 设备id
     */
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    /**
     * 荣耀账号id
     */
    @SerializedName("honorId")
    @Expose
    private String honorId;
    /**
     * 智慧学习账号id
     */
    @SerializedName("imId")
    @Expose
    private long imId;
    /**
     * 类型
     */
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * 自定义行为：
     * 持续时长 持续多久时间
     * APP使用：
     * 使用时间使用多久时间
     */
    @SerializedName("during")
    @Expose
    private int during;
    /**
     * 自定义行为：
     * 启动时间 识别到非专注行为的开始时间
     * APP使用：
     * 提醒时间 警告窗弹出时候的时间
     */
    @SerializedName("remindTime")
    @Expose
    private long remindTime;

    /**
     * 当前应用名称
     */
    @SerializedName("appName")
    @Expose
    private String appName;

    /**
     * 当前应用packageName
     */
    @SerializedName("packageName")
    @Expose
    private String packageName;

    /**
     * 构造函数
     */
    public ConcentrationRecord() {
    }

    /**
     * 构造函数
     *
     * @param notFocusedRecordTable 数据库对象
     */
    public ConcentrationRecord(NotFocusedRecordTable notFocusedRecordTable) {
        // Copies every column of the row one to one. imId is taken from getEducationId, so the
        // JSON key imId carries the row's education id. A null row throws NullPointerException on
        // the first getter call.
        this.date = notFocusedRecordTable.getDate();
        this.deviceId = notFocusedRecordTable.getDeviceId();
        this.honorId = notFocusedRecordTable.getHonorId();
        this.imId = notFocusedRecordTable.getEducationId();
        this.type = notFocusedRecordTable.getType();
        this.during = notFocusedRecordTable.getDuring();
        this.remindTime = notFocusedRecordTable.getRemindTime();
        this.appName = notFocusedRecordTable.getAppName();
        this.packageName = notFocusedRecordTable.getPackageName();
    }

    public String getAppName() {
        return this.appName;
    }

    public String getDate() {
        return this.date;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDuring() {
        return this.during;
    }

    public String getHonorId() {
        return this.honorId;
    }

    /**
     * Returns 0 when the record came from Gson and the JSON had no imId key, because long fields
     * default to zero.
     */
    public long getImId() {
        return this.imId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getRemindTime() {
        return this.remindTime;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        // Prints all nine fields under the label ConcentrationRecordInfo. The ids are printed
        // exactly as stored, and null strings print as "null".
        return "ConcentrationRecordInfo{" +
                "date=" + date +
                ", deviceId=" + deviceId +
                ", honorId=" + honorId +
                ", imId=" + imId +
                ", type=" + type +
                ", during=" + during +
                ", remindTime=" + remindTime +
                ", appName=" + appName +
                ", packageName=" + packageName +
                '}';
    }
}
