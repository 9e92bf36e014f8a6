/*
 * Row model for the time_rules table: one daily time allowance with a name, the days it applies to
 * and a total time, tied to a parent, student, device and imId. The DailyTimeRule constructor
 * copies only the rule fields, so the owner ids and id stay null or 0 until setters fill them.
 * contentUri is built once at class load from Constants.BASE_PATH and the same table name.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.utils.Constants;

/**
 * Time Rule class
 */
@TableName("time_rules")
public class TimeRule implements BaseColumns {
    public static Uri contentUri;

    static {
        contentUri = Uri.parse(Constants.BASE_PATH + "time_rules");
    }

    /**
     * Mapped to a column named id, not the _id name that BaseColumns declares.
     */
    @DbColumn("id")
    private int id;

    @DbColumn("rule_name")
    private String ruleName;

    @DbColumn("days")
    private String days;

    @DbColumn("total_time")
    private int totalTime;

    @DbColumn("parent_id")
    private String parentId;

    @DbColumn("student_id")
    private String studentId;

    @DbColumn("device_id")
    private String deviceId;

    @DbColumn("imId")
    private String imId;

    public TimeRule() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getImId() {
        return imId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRuleName() {
        return ruleName;
    }

    /**
     * get student id
     *
     * @return student id
     */
    public String getStudentId() {
        return studentId;
    }

    /**
     * Parameter is DailyTimeRule
     *
     * @param dailyTimeRule dailyTimeRule
     */
    public TimeRule(DailyTimeRule dailyTimeRule) {
        // A null rule leaves ruleName, days and totalTime at null, null and 0.
        if (dailyTimeRule != null) {
            this.ruleName = dailyTimeRule.getRuleName();
            // days is copied as the same String, in whatever format DailyTimeRule uses.
            this.days = dailyTimeRule.getDays();
            this.totalTime = dailyTimeRule.getTotalTime();
        }
    }

    public String getDays() {
        return days;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getTotalTime() {
        return totalTime;
    }
}
