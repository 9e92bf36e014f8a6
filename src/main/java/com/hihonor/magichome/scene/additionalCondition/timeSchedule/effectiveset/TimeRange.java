/*
 * Describes the period a timed task belongs to: a repeat kind, an in-period time kind, a day,
 * month and year, a days-of-week string, and a start and end SceneRunTime. clone gives the copy
 * its own start and end objects, so editing them does not reach the original. Object.clone copies
 * the ints and the days-of-week String.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/**
 * 定时任务所属的周期时间段。
 */
@Keep
public class TimeRange implements Cloneable {

    /**
     * Both times start as empty SceneRunTime objects, so an instance made with the no-argument
     * constructor has non-null times. The full constructor and the setters replace them with
     * whatever is passed, including null.
     */
    private SceneRunTime startTime = new SceneRunTime();

    private SceneRunTime endTime = new SceneRunTime();

    /**
     * 周期时间段类型
     */
    private int repeat;

    /**
     * 周期内时间类型
     */
    private int timeType;

    /**
     * 指定日
     */
    private int day;

    /**
     * 指定月份
     */
    private int month;

    /**
     * 指定年份
     */
    private int year;

    /**
     * 特定日期
     */
    private String daysOfWeek;

    /**
     * Stores the given SceneRunTime references as they are, so later changes made through those
     * references show up in this range.
     */
    public TimeRange(int repeat, int timeType, int day, int month, int year, String daysOfWeek,
        SceneRunTime startTime, SceneRunTime endTime) {
        this.repeat = repeat;
        this.timeType = timeType;
        this.day = day;
        this.month = month;
        this.year = year;
        this.daysOfWeek = daysOfWeek;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public TimeRange() {

    }

    /**
     * Both startTime and endTime must be non-null here, since each is cloned in turn. A null set
     * through the constructor or a setter makes this throw.
     */
    @NotNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        TimeRange timeRange = (TimeRange) super.clone();
        timeRange.startTime = (SceneRunTime) this.startTime.clone();
        timeRange.endTime = (SceneRunTime) this.endTime.clone();
        return timeRange;
    }

    public int getDay() {
        return day;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public SceneRunTime getEndTime() {
        return endTime;
    }

    public int getMonth() {
        return month;
    }

    public int getRepeat() {
        return repeat;
    }

    public SceneRunTime getStartTime() {
        return startTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setEndTime(SceneRunTime endTime) {
        this.endTime = endTime;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setStartTime(SceneRunTime startTime) {
        this.startTime = startTime;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "TimeRange{" + "repeat=" + repeat + ", day=" + day + ", month=" + month + ", year=" +
            year + ", daysOfWeek='" + daysOfWeek + '\'' + ", startTime='" + startTime + '\'' +
            ", endTime='" + endTime + '\'' + '}';
    }
}
