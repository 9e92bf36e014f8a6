package com.dorbebex.kidswatch.app.business.trace.bean;

/**
 * One day of the trace page's seven-day calendar: its "MM-dd" text and its week-day number
 * ("1" for Sunday ... "7" for Saturday, as DateUtils.getWeekList gives it).
 */
public class WeekSevenDay {
    private String day;

    private String week;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
