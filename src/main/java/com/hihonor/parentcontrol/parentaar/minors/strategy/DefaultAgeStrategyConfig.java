/*
 * Gson model of one default age strategy, holding four sections mapped from the JSON keys named in
 * the SerializedName annotations. AgeStrategyManager parses one instance per asset file into this
 * type. Every field carries both SerializedName and Expose, so the mapping is the same whether or
 * not Gson is set to skip fields without Expose. The classes set no defaults, so an absent section
 * stays null and an absent int field stays 0.
 */
package com.hihonor.parentcontrol.parentaar.minors.strategy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 默认年龄策略配置类
 */
public class DefaultAgeStrategyConfig {
    @SerializedName("item_available_time")
    @Expose
    private ConfigAvailableTime itemAvailableTime;
    @SerializedName("item_rest_reminder")
    @Expose
    private ConfigRestReminder itemRestReminder;
    @SerializedName("item_app_limit")
    @Expose
    private ConfigAppLimit itemAppLimit;
    @SerializedName("item_deactivation_time")
    @Expose
    private ConfigDeactivationTime itemDeactivationTime;

    public ConfigAvailableTime getItemAvailableTime() {
        return itemAvailableTime;
    }

    public ConfigRestReminder getItemRestReminder() {
        return itemRestReminder;
    }

    /**
     * 获取应用限制项信息
     * @return 应用限制项
     */
    public ConfigAppLimit getItemAppLimit() {
        return itemAppLimit;
    }

    public ConfigDeactivationTime getItemDeactivationTime() {
        return itemDeactivationTime;
    }

    public void setItemAppLimit(ConfigAppLimit itemAppLimit) {
        this.itemAppLimit = itemAppLimit;
    }

    public void setItemAvailableTime(ConfigAvailableTime itemAvailableTime) {
        this.itemAvailableTime = itemAvailableTime;
    }

    public void setItemDeactivationTime(ConfigDeactivationTime itemDeactivationTime) {
        this.itemDeactivationTime = itemDeactivationTime;
    }

    public void setItemRestReminder(ConfigRestReminder itemRestReminder) {
        this.itemRestReminder = itemRestReminder;
    }

    @Override
    public String toString() {
        // Calls toString on each section directly, so it throws NullPointerException when any of
        // the four sections is missing from the parsed JSON. ConfigAppLimit has no toString
        // override, so its part prints the default Object form.
        return "DefaultAgeStrategyConfig{"
                + "itemAvailableTime=" + itemAvailableTime.toString()
                + ", itemRestReminder=" + itemRestReminder.toString()
                + ", itemAppLimit=" + itemAppLimit.toString()
                + ", itemDeactivationTime=" + itemDeactivationTime.toString()
                + '}';
    }

    /**
     * Workday and weekend allowances. The JSON keys workday_daily_time and weekend_daily_time land
     * in fields named workdayTotalTime and weekendTotalTime, so search by the JSON key when
     * tracing data.
     */
    public static class ConfigAvailableTime {
        @SerializedName("workday_daily_time")
        @Expose
        private int workdayTotalTime;
        /**
         * Kept as raw text exactly as it appears in the JSON; nothing in this class parses or
         * checks it.
         */
        @SerializedName("workdays")
        @Expose
        private String workdays;
        @SerializedName("weekend_daily_time")
        @Expose
        private int weekendTotalTime;
        /**
         * Raw text like workdays, with no parsing in this class.
         */
        @SerializedName("weekend")
        @Expose
        private String weekend;

        public int getWorkdayTotalTime() {
            return workdayTotalTime;
        }

        public String getWorkdays() {
            return workdays;
        }

        public int getWeekendTotalTime() {
            return weekendTotalTime;
        }

        public String getWeekend() {
            return weekend;
        }

        public void setWorkdayTotalTime(int workdayTotalTime) {
            this.workdayTotalTime = workdayTotalTime;
        }

        public void setWorkdays(String workdays) {
            this.workdays = workdays;
        }

        public void setWeekendTotalTime(int weekendTotalTime) {
            this.weekendTotalTime = weekendTotalTime;
        }

        public void setWeekend(String weekend) {
            this.weekend = weekend;
        }

        @Override
        public String toString() {
            // The label reads ItemDataAvailableTime, not the class name, so log searches must use
            // that label.
            return "ItemDataAvailableTime{"
                    + "workdayTotalTime=" + workdayTotalTime
                    + ", workdays='" + workdays + '\''
                    + ", weekendTotalTime=" + weekendTotalTime
                    + ", weekend='" + weekend + '\''
                    + '}';
        }
    }

    /**
     * Stores two index values as read from the JSON, with no range checking; a missing key leaves
     * 0.
     */
    public static class ConfigRestReminder {
        @SerializedName("single_use_time_index")
        @Expose
        private int singleUseTimeIndex;
        @SerializedName("rest_time_index")
        @Expose
        private int restTimeIndex;

        public int getSingleUseTimeIndex() {
            return singleUseTimeIndex;
        }

        public int getRestTimeIndex() {
            return restTimeIndex;
        }

        public void setSingleUseTimeIndex(int singleUseTimeIndex) {
            this.singleUseTimeIndex = singleUseTimeIndex;
        }

        public void setRestTimeIndex(int restTimeIndex) {
            this.restTimeIndex = restTimeIndex;
        }

        @Override
        public String toString() {
            return "ItemDataRestReminder{"
                    + "singleUseTimeIndex=" + singleUseTimeIndex
                    + ", restTimeIndex=" + restTimeIndex
                    + '}';
        }
    }

    /**
     * Single limit value read from limit_time; a missing key leaves 0, and the class has no
     * toString of its own.
     */
    public static class ConfigAppLimit {
        @SerializedName("limit_time")
        @Expose
        private int limitTime;

        public int getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(int limitTime) {
            this.limitTime = limitTime;
        }
    }

    /**
     * Start and end of the deactivation window as plain ints; nothing here enforces that start
     * precedes end or keeps either within any range.
     */
    public static class ConfigDeactivationTime {
        @SerializedName("start")
        @Expose
        private int start;
        @SerializedName("end")
        @Expose
        private int end;

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setStart(int start) {
            this.start = start;
        }

        @Override
        public String toString() {
            return "ItemDeactivationTime{"
                    + "start=" + start
                    + ", end=" + end
                    + '}';
        }
    }
}
