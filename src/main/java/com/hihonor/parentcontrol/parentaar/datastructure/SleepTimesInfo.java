/*
 * Holds a list of sleep time slots under the JSON key timeList. Each slot is a StartEndTime with
 * start, end, days and two status values. A slot can be built from a DeactivationTimeRule and a
 * BedTimeRule: the times and days come from the first rule and both status values from the second.
 * toString prints the whole list for logging, and the type can be used wherever BaseStrategyInfo
 * is expected.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.data.BedTimeRule;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;

import java.util.List;

public class SleepTimesInfo extends BaseStrategyInfo {
    private static final String TAG = "SleepTimesInfo";

    @SerializedName("timeList")
    @Expose
    private List<StartEndTime> mTimeList;

    /**
     * This class has no no-argument constructor, so Gson builds instances without calling the
     * two-rule constructor and fills the fields straight from the JSON.
     */
    public static class StartEndTime {

        @SerializedName("days")
        @Expose
        private String mDays;

        @SerializedName("end")
        @Expose
        private int mEnd;

        @SerializedName("limitStatus")
        @Expose
        private int mLimitStatus;

        @SerializedName("satStatus")
        @Expose
        private int mSatStatus;

        @SerializedName("start")
        @Expose
        private int mStart;

        public StartEndTime(DeactivationTimeRule deactivationTimeRule, BedTimeRule bedTimeRule) {
            // If either rule is null, the slot keeps every default: start, end and both statuses
            // stay 0 and days stays null. A half-supplied pair therefore yields an empty slot
            // rather than an exception.
            if (deactivationTimeRule == null || bedTimeRule == null) {
                return;
            }
            this.mStart = deactivationTimeRule.getStart();
            this.mEnd = deactivationTimeRule.getEnd();
            this.mDays = deactivationTimeRule.getDays();
            // Both statuses come from bedTimeRule: limitStatus from getEnabled and satStatus from
            // getEndMinute, so satStatus holds whatever that end-minute value is.
            this.mLimitStatus = bedTimeRule.getEnabled();
            this.mSatStatus = bedTimeRule.getEndMinute();
        }

        public String getDays() {
            return this.mDays;
        }

        public int getEnd() {
            return this.mEnd;
        }

        public int getLimitStatus() {
            return this.mLimitStatus;
        }

        public int getSatStatus() {
            return this.mSatStatus;
        }

        public int getStart() {
            return this.mStart;
        }

        public void setDays(String mDays) {
            this.mDays = mDays;
        }

        public void setEnd(int mEnd) {
            this.mEnd = mEnd;
        }

        public void setLimitStatus(int mLimitStatus) {
            this.mLimitStatus = mLimitStatus;
        }

        public void setSatStatus(int mSatStatus) {
            this.mSatStatus = mSatStatus;
        }

        public void setStart(int mStart) {
            this.mStart = mStart;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("start:");
            sb.append(this.mStart);
            sb.append(", end:");
            sb.append(this.mEnd);
            sb.append(", days:");
            sb.append(this.mDays);
            sb.append(", mSatStatus:");
            sb.append(this.mSatStatus);
            sb.append(", mLimitStatus:");
            sb.append(this.mLimitStatus);
            return sb.toString();
        }
    }

    public List<StartEndTime> getTimeList() {
        return this.mTimeList;
    }

    public void setTimeList(List<StartEndTime> mTimeList) {
        this.mTimeList = mTimeList;
    }

    @Override
    public String toString() {
        return "timeList:" + this.mTimeList;
    }
}
