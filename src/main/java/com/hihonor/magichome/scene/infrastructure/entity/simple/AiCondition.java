/*
 * Holds one condition of an AI sub-scene, mostly date and time parts kept as strings plus a
 * numeric time type, with a getter and setter for each field.
 */
package com.hihonor.magichome.scene.infrastructure.entity.simple;

import androidx.annotation.Keep;

@Keep
public class AiCondition {
    private String conditionFormat;
    private String day;
    private String daysOfWeek;
    private String month;
    /**
     * Kept as an opaque string; nothing in this class interprets it.
     */
    private String repeat;
    private String second;

    /**
     * skip is declared below these accessors. Java lets method bodies use a field declared later
     * in the class, so they work as written.
     */
    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    private String skip;
    private String time;
    /**
     * The only int field here, so an unset value reads 0, while every String field reads null when
     * unset.
     */
    private int timeType;
    private String type;
    private String year;

    public String getConditionFormat() {
        return conditionFormat;
    }

    public String getDay() {
        return day;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public String getMonth() {
        return month;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getSecond() {
        return second;
    }

    public String getTime() {
        return time;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    public void setConditionFormat(String conditionFormat) {
        this.conditionFormat = conditionFormat;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
