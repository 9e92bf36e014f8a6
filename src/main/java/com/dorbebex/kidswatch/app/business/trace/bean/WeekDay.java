/*
 * Pairs a weekday label with a day string; DateUtils.getWeekDay fills both fields.
 */
package com.dorbebex.kidswatch.app.business.trace.bean;

/**
 * 时间item
 */
public class WeekDay {
    public String week;
    public String day;

    @Override
    public String toString() {
        return "WeekDay{" + "week='" + week + '\'' + ", day='" + day + '\'' + '}';
    }
}
