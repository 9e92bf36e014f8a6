/*
 * Bundles four pushed policy parts as a Gson data holder that extends PushMessageInfo: an
 * app-limit object, a rest-reminder object, a list of durations and a list of start-end time
 * spans. Each field comes from its @SerializedName key, and any key absent from the JSON leaves
 * that field null.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>大类下发参数管理封装类</p>
 */
public class ContractMessageInfo extends PushMessageInfo {
    /**
     * 休息时间提醒参数封装类
     */
    @SerializedName("restReminder")
    @Expose
    private RestReminderInfo mRestReminder;

    /**
     * 应用时长管理类
     */
    @SerializedName("durations")
    @Expose
    private List<AvailableDurationsInfo.Duration> mDurations;

    /**
     * 应用限制管理类
     */
    @SerializedName("appLimit")
    @Expose
    private AppLimitInfo mAppLimits;

    /**
     * 时间段的封装类
     */
    @SerializedName("timeList")
    @Expose
    private List<SleepTimesInfo.StartEndTime> mTimeList;

    public AppLimitInfo getAppLimits() {
        return mAppLimits;
    }

    /**
     * Returns the stored list instance itself, as getTimeList does, and the setters keep the
     * reference they are given. Changes made through a returned list therefore show up in this
     * object.
     */
    public List<AvailableDurationsInfo.Duration> getDurations() {
        return mDurations;
    }

    public RestReminderInfo getRestReminderInfo() {
        return mRestReminder;
    }

    public List<SleepTimesInfo.StartEndTime> getTimeList() {
        return mTimeList;
    }

    public void setAppLimits(AppLimitInfo appLimits) {
        mAppLimits = appLimits;
    }

    public void setDurations(List<AvailableDurationsInfo.Duration> durations) {
        mDurations = durations;
    }

    public void setRestReminderInfo(RestReminderInfo restReminderInfo) {
        mRestReminder = restReminderInfo;
    }

    public void setTimeList(List<SleepTimesInfo.StartEndTime> timeList) {
        mTimeList = timeList;
    }

    /**
     * Joins durations, timeList and appLimit by string concatenation, so a null part prints as
     * null. The rest reminder does not appear in the output.
     */
    @Override
    public String toString() {
           return "durations:" + mDurations + " timeList:" + mTimeList + " appLimit:" + mAppLimits;
    }
}
