/*
 * Holds the schedule window of a timed scene: repeat and time-type codes, a date split into day,
 * month and year, a days-of-week string, and start and end SceneRunTime values. All fields are
 * public as well as reachable through plain getters and setters, so callers may change an instance
 * directly. clone returns a copy whose two SceneRunTime objects are cloned too, so editing the
 * copy's times leaves the source untouched.
 */
package com.hihonor.magichome.scene.data.scene;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;

/**
 * <pre>
 *     desc : 定时场景使用的时间范围
 * </pre>
 */
@Keep
public class TimeRange implements Cloneable {
    public int repeat;
    public int timeType;
    public int day;
    public int month;
    public int year;
    public String daysOfWeek;
    // 开始执行的时间
    public SceneRunTime startTime = new SceneRunTime();
    // 截止到某个时间点
    public SceneRunTime endTime = new SceneRunTime();

    @NotNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the ints and the daysOfWeek reference; sharing that String is
        // harmless because strings are immutable.
        TimeRange object = (TimeRange) super.clone();
        // Both times are replaced with their own clones; without this the copy and the original
        // would share each SceneRunTime. startTime and endTime must be non-null here, since clone
        // is called on them.
        object.startTime = (SceneRunTime) startTime.clone();
        object.endTime = (SceneRunTime) endTime.clone();
        return object;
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
        return "TimeRange{" +
                "repeat=" + repeat +
                ", day=" + day +
                ", month=" + month +
                ", year=" + year +
                ", daysOfWeek='" + daysOfWeek + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }

    /**
     * Stores the given objects as they are, so startTime and endTime are shared with the caller
     * rather than copied, unlike in clone.
     */
    public TimeRange(int repeat, int timeType, int day, int month, int year, String daysOfWeek, SceneRunTime startTime,
                     SceneRunTime endTime) {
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
     * Leaves every int at 0, daysOfWeek null and both times as fresh SceneRunTime instances from
     * the field initializers.
     */
    public TimeRange() {
    }
}
