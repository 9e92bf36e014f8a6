/*
 * Holds the rest-reminder settings as a Gson-mapped object: a master switch, a single-use time and
 * an interval time (each paired with an index), and a five-minute-delay flag. Each field is
 * exposed under its JSON key and read and written through plain accessors with no checks. toString
 * prints all the fields for logging. It extends BaseStrategyInfo, so an instance can be passed
 * wherever that base type is expected.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestReminderInfo extends BaseStrategyInfo {
    private static final String TAG = "RestReminderInfo";

    @SerializedName("fiveMinutesDelay")
    @Expose
    private boolean mFiveMinutesDelay;

    /**
     * Each time value and its index field are stored side by side and set independently, and
     * nothing here keeps an index in step with its time.
     */
    @SerializedName("intervalUseTime")
    @Expose
    private int mIntervalUseTime;

    @SerializedName("intervalUseTimeIndex")
    @Expose
    private int mIntervalUseTimeIndex;

    @SerializedName("restReminderSwitchStatus")
    @Expose
    private boolean mRestReminderSwitchStatus;

    @SerializedName("singleUseTime")
    @Expose
    private int mSingleUseTime;

    @SerializedName("singleUseTimeIndex")
    @Expose
    private int mSingleUseTimeIndex;

    public int getIntervalUseTime() {
        return this.mIntervalUseTime;
    }

    public int getIntervalUseTimeIndex() {
        return this.mIntervalUseTimeIndex;
    }

    public boolean getRestReminderSwitchStatus() {
        return this.mRestReminderSwitchStatus;
    }

    public int getSingleUseTime() {
        return this.mSingleUseTime;
    }

    public int getSingleUseTimeIndex() {
        return this.mSingleUseTimeIndex;
    }

    public boolean isFiveMinutesDelay() {
        return this.mFiveMinutesDelay;
    }

    public void setFiveMinutesDelay(boolean mFiveMinutesDelay) {
        this.mFiveMinutesDelay = mFiveMinutesDelay;
    }

    public void setIntervalUseTime(int mIntervalUseTime) {
        this.mIntervalUseTime = mIntervalUseTime;
    }

    public void setIntervalUseTimeIndex(int mIntervalUseTimeIndex) {
        this.mIntervalUseTimeIndex = mIntervalUseTimeIndex;
    }

    public void setRestReminderSwitchStatus(boolean mRestReminderSwitchStatus) {
        this.mRestReminderSwitchStatus = mRestReminderSwitchStatus;
    }

    public void setSingleUseTime(int mSingleUseTime) {
        this.mSingleUseTime = mSingleUseTime;
    }

    public void setSingleUseTimeIndex(int mSingleUseTimeIndex) {
        this.mSingleUseTimeIndex = mSingleUseTimeIndex;
    }

    @Override
    public String toString() {
        // The fields are printed in a fixed order that differs from declaration order. For
        // example, a default instance prints RestReminderInfo{mRestReminderSwitchStatus=false,
        // mSingleUseTimeIndex=0, ...} and ends with mIntervalUseTime=0}.
        StringBuilder sb = new StringBuilder();
        sb.append("RestReminderInfo{mRestReminderSwitchStatus=");
        sb.append(this.mRestReminderSwitchStatus);
        sb.append(", mSingleUseTimeIndex=");
        sb.append(this.mSingleUseTimeIndex);
        sb.append(", mIntervalUseTimeIndex=");
        sb.append(this.mIntervalUseTimeIndex);
        sb.append(", mFiveMinutesDelay=");
        sb.append(this.mFiveMinutesDelay);
        sb.append(", mSingleUseTime=");
        sb.append(this.mSingleUseTime);
        sb.append(", mIntervalUseTime=");
        sb.append(this.mIntervalUseTime);
        sb.append('}');
        return sb.toString();
    }
}
