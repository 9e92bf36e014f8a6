/*
 * Row model for the app_time table, with fields mapped to columns through @DbColumn: each instance
 * carries one app's time limit and usage for one child. The three-argument constructor fills a new
 * row with today's date, zero usage, all seven days, status 0 and a limit from
 * getDefaultTimeLimit, which reads the age strategy only when an account is bound. The static
 * contentUri points at the same table name and is set once when the class loads.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.net.Uri;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.minors.strategy.AgeStrategyManager;
import com.hihonor.parentcontrol.parentaar.minors.strategy.DefaultAgeStrategyConfig;
import com.hihonor.parentcontrol.parentaar.utils.Constants;
import com.hihonor.parentcontrol.parentaar.utils.FeatureSwitch;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

/**
 * App Time class
 */
@TableName("app_time")
public class AppTime {

    public static Uri contentUri;

    public static String contentUriPath;

    /**
     * Fallback value that getDefaultTimeLimit returns when no account is bound or no per-app limit
     * item is configured.
     */
    private static int defaultTimeLimit = 30;

    @DbColumn("status")
    private int status;

    /**
     * Package name of the app
     */
    @DbColumn("package_name")
    private String packageName;

    @DbColumn("usage_date")
    private String usageDate;

    @DbColumn("time_usage")
    private int timeUsage;

    /**
     * Corresponds to 1 2 3 4 5 6 7 respectively
     */
    @DbColumn("day")
    private String day;

    /**
     * The time limit for this app
     */
    @DbColumn("time_total")
    private int timeTotal;

    @DbColumn("type")
    private int type;

    @DbColumn("studentId")
    private String studentId;

    @DbColumn("deviceId")
    private String deviceId;

    @DbColumn("imId")
    private String imId;

    /**
     * Starts at 0 for rows built by either constructor, until setGroupId assigns a group.
     */
    @DbColumn("group_id")
    private int groupId = 0;

    static {
        contentUriPath = Constants.BASE_PATH + "app_time";
        contentUri = Uri.parse(contentUriPath);
    }

    /**
     * Leaves numbers at 0 and strings null, so callers must set the identifiers, usageDate and day
     * themselves.
     */
    public AppTime() {
    }

    /**
     * Constructor
     *
     * @param packageName The Name of Package
     * @param studentId identify which child it is from
     * @param imId im id
     */
    public AppTime(String packageName, String studentId, String imId) {
        this.imId = imId;
        this.studentId = studentId;
        this.packageName = packageName;
        // Usage is tied to the day of creation; the row keeps that date until setUsageDate changes
        // it.
        this.usageDate = TimeUtils2.getTodayDate();
        this.timeUsage = 0;
        // Lists all seven day values, so the limit applies every day of the week until setDay
        // narrows it.
        this.day = "1,2,3,4,5,6,7";
        // With status 0, isActive returns false, so a newly built row is not an enabled timer.
        this.status = 0;
        this.type = 1;
        // Resolved once at construction; later changes to the age strategy do not update this
        // row's timeTotal.
        this.timeTotal = getDefaultTimeLimit();
    }

    /**
     * get default time limit
     *
     * @return default Time Limit
     */
    public static int getDefaultTimeLimit() {
        // Starts from the static default of 30 and is replaced only when an account is bound and
        // the current config has a per-app limit item. With no bound account it returns 30. With a
        // bound account whose item reports 45 it returns 45. With a null config or a null item it
        // still returns 30.
        int timeLimit = defaultTimeLimit;
        if (FeatureSwitch.hasBoundAccount()) {
            DefaultAgeStrategyConfig currentConfig = AgeStrategyManager.getCurrentConfig();
            if (currentConfig != null && currentConfig.getItemAppLimit() != null) {
                timeLimit = currentConfig.getItemAppLimit().getLimitTime();
            }
        }
        return timeLimit;
    }

    public String getDay() {
        return day;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeTotal(int timeTotal) {
        this.timeTotal = timeTotal;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setTimeUsage(int timeUsage) {
        this.timeUsage = timeUsage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsageDate(String usageDate) {
        this.usageDate = usageDate;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Set imId value
     *
     * @param imId imId value
     */
    public void setImId(String imId) {
        this.imId = imId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getImId() {
        return imId;
    }

    public int getStatus() {
        return status;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getTimeTotal() {
        return timeTotal;
    }

    public int getTimeUsage() {
        return timeUsage;
    }

    public int getType() {
        return type;
    }

    public String getUsageDate() {
        return usageDate;
    }

    /**
     * Check app timer enabled
     *
     * @return app timer enabled
     */
    public boolean isActive() {
        // Only the value 1 counts as active; 0 and every other status are inactive.
        return status == 1;
    }

    @Override
    public String toString() {
        // studentId, deviceId, imId and type are left out of this text.
        return "AppTime{" +
                "mStatus=" + status +
                ", mPackageName='" + packageName + '\'' +
                ", mUsageDate='" + usageDate + '\'' +
                ", mTimeUsage=" + timeUsage +
                ", mDay='" + day + '\'' +
                ", mTimeTotal=" + timeTotal +
                ", mGroupId=" + groupId +
                '}';
    }
}
