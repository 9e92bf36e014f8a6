package com.hihonor.magichome.scene.data.scene;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/**
 * 时间条件
 */
@Keep
public class EffectivePeriod implements Cloneable {
    /**
     * All fields are primitives or Strings. The shallow clone below therefore shares nothing
     * mutable with the original.
     */
    private int repeat;
    private int timeType;
    private int day;
    private int month;
    private int year;
    private String daysOfWeek;
    private String startTime;
    private String endTime;

    /**
     * 时间条件构造
     *
     * @param repeat 重复
     * @param timeType 时间类型
     * @param day 日
     * @param month 月
     * @param year 年
     * @param daysOfWeek 7天
     * @param startTime 开始时间
     * @param endTime  结束时间
     */
    public EffectivePeriod(int repeat, int timeType, int day, int month, int year, String daysOfWeek, String startTime,
                           String endTime) {
        // Values are stored as given, with no range or format check on day, month, year or the
        // time strings.
        this.repeat = repeat;
        this.timeType = timeType;
        this.day = day;
        this.month = month;
        this.year = year;
        this.daysOfWeek = daysOfWeek;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * super.clone copies every field. Because the class implements Cloneable, the declared
     * CloneNotSupportedException does not occur here. The result is typed Object, so callers still
     * cast.
     */
    @NotNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (EffectivePeriod) super.clone();
    }

    /**
     * 获取日期
     *
     * @return int
     */
    public int getDay() {
        return day;
    }

    /**
     * 获取一周的那几天生效
     *
     * @return String
     */
    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    /**
     * 获取结束时间
     *
     * @return String
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * 获取一年中的那个月
     *
     * @return int
     */
    public int getMonth() {
        return month;
    }

    /**
     * 是否重复条件是
     *
     * @return int
     */
    public int getRepeat() {
        return repeat;
    }

    /**
     * 获取开始时间
     *
     * @return String
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * 时间类型
     *
     * @return int
     */
    public int getTimeType() {
        return timeType;
    }

    /**
     * 获取年
     *
     * @return int
     */
    public int getYear() {
        return year;
    }

    /**
     * 设置日期
     *
     * @param day 天
     */
    public void setDay(int day) {
        this.day = day;
    }

    /**
     * 设置一周哪几天生效
     *
     * @param daysOfWeek 7天标识
     */
    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    /**
     * 设置结束时间
     *
     * @param endTime 结束时间
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置一年中那个月
     *
     * @param month 月
     */
    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * 设置重复
     *
     * @param repeat 重复
     */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /**
     * 设置开始时间
     *
     * @param startTime 开始时间
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置时间类型
     *
     * @param timeType 时间类型
     */
    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /**
     * 设置年
     *
     * @param year 年
     */
    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Prints under the label TimeRange, and timeType is not printed, so two periods that differ
     * only in timeType log the same text.
     */
    @Override
    public String toString() {
        return "TimeRange{" + "repeat=" + repeat + ", day=" + day + ", month=" + month + ", year=" + year
                + ", daysOfWeek='" + daysOfWeek + '\'' + ", startTime='" + startTime + '\'' + ", endTime='" + endTime
                + '\'' + '}';
    }
}
