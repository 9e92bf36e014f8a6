/*
 * Works out the bounds of a day, a Monday-first week, a month or a year in the device's default
 * time zone, and turns times into texts. The private helpers build on each other: dayStart clears
 * the time of day, weekStart and monthStart move a day start, yearStart moves a month start, and
 * endOf steps a start one unit forward and then back one second. Every call makes its own Calendar
 * or SimpleDateFormat, so no state is shared between calls. The date texts check isChinese on
 * every call to choose their pattern.
 */
package com.dorbebex.kidswatch.app.business.sports;

import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text and time helpers of the sports pages. Times are in milliseconds unless a method says
 * otherwise; weeks start on Monday; a period's end time is its last second (23:59:59).
 */
public final class SportsUtils {
    private SportsUtils() {
    }

    /**
     * The template (a String.format pattern such as "at most %d") filled with the values, numbers
     * in the user's locale.
     */
    public static String formatStr(String template, Object... args) {
        // Locale.getDefault makes the %d digits follow the user's locale.
        return String.format(Locale.getDefault(), template, args);
    }

    /**
     * Whether the user's language is Chinese (the pages then use Chinese date and step texts).
     */
    public static boolean isChinese() {
        // Reads the first locale of the app's configuration. Only the language code is compared,
        // so any Chinese region counts.
        Locale locale = SystemServiceManager.getAppContext().getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }

    private static Calendar calendar(long time) {
        // Calendar.getInstance uses the default time zone, so every bound is in local wall-clock
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private static Calendar dayStart(long time) {
        Calendar calendar = calendar(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Calendar weekStart(long time) {
        Calendar calendar = dayStart(time);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Adding 5 and taking mod 7 gives the days
        // since Monday: Monday 2 gives 0, Saturday 7 gives 5, Sunday 1 gives 6. This does not
        // depend on the locale's first day of the week.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return calendar;
    }

    private static Calendar monthStart(long time) {
        Calendar calendar = dayStart(time);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    private static Calendar yearStart(long time) {
        Calendar calendar = monthStart(time);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        return calendar;
    }

    /**
     * Unlike the start helpers, this keeps the time of day. When a month is added, Calendar limits
     * the day to the new month's length, so Jan 31 plus one month gives the end of February.
     */
    private static long add(long time, int field, int amount) {
        Calendar calendar = calendar(time);
        calendar.add(field, amount);
        return calendar.getTimeInMillis();
    }

    /**
     * Changes the calendar it is given, so callers pass a fresh one. Example: 00:00 plus one day
     * minus 1000 ms gives 23:59:59.000, so the last 999 ms of a period fall after its end time.
     */
    private static long endOf(Calendar start, int field) {
        start.add(field, 1);
        return start.getTimeInMillis() - 1000L;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static long getTodayStartTime(long time) {
        return dayStart(time).getTimeInMillis();
    }

    public static long getTodayEndTime(long time) {
        return endOf(dayStart(time), Calendar.DAY_OF_MONTH);
    }

    /** The start of the next day. */
    public static long getTomorrowTime(long time) {
        Calendar calendar = dayStart(time);
        // Adding a calendar day keeps midnight even across a daylight-saving change, where adding
        // 86,400,000 ms would not.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /** The start of the previous day. */
    public static long getYesterdayTime(long time) {
        Calendar calendar = dayStart(time);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /** The start of the day the given number of days before. */
    public static long getLastDaysTime(long time, int days) {
        Calendar calendar = dayStart(time);
        // A days value of 0 gives today's start, and a negative value moves forward.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTimeInMillis();
    }

    public static long getWeekStartTime(long time) {
        return weekStart(time).getTimeInMillis();
    }

    public static long getWeekEndTime(long time) {
        // Adding one week to Monday 00:00 and taking one second off gives Sunday 23:59:59.
        return endOf(weekStart(time), Calendar.WEEK_OF_YEAR);
    }

    public static long getLastWeekStartTime(long time) {
        Calendar calendar = weekStart(time);
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        return calendar.getTimeInMillis();
    }

    public static long getNextWeekTime(long time) {
        // Moves the time itself by seven days. The result is not a week start.
        return add(time, Calendar.WEEK_OF_YEAR, 1);
    }

    public static long getLastWeekTime(long time) {
        return add(time, Calendar.WEEK_OF_YEAR, -1);
    }

    public static long getMonthStartTime(long time) {
        return monthStart(time).getTimeInMillis();
    }

    public static long getMonthEndTime(long time) {
        return endOf(monthStart(time), Calendar.MONTH);
    }

    public static long getLastMonthStartTime(long time) {
        Calendar calendar = monthStart(time);
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTimeInMillis();
    }

    public static long getNextMonth(long time) {
        return add(time, Calendar.MONTH, 1);
    }

    public static long getLastMonth(long time) {
        return add(time, Calendar.MONTH, -1);
    }

    public static int getDaysOfMonth(long time) {
        // Uses the month's actual length, for example 29 for February in a leap year.
        return calendar(time).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static long getYearStartTime(long time) {
        return yearStart(time).getTimeInMillis();
    }

    public static long getYearEndTime(long time) {
        return endOf(yearStart(time), Calendar.YEAR);
    }

    public static long getNextYear(long time) {
        return add(time, Calendar.YEAR, 1);
    }

    public static long getLastYear(long time) {
        return add(time, Calendar.YEAR, -1);
    }

    /**
     * The starts of the twelve months of the time's year, in seconds (the unit of the step
     * records).
     */
    public static long[] buildEveryMonthTime(long time) {
        long[] times = new long[12];
        Calendar calendar = yearStart(time);
        for (int i = 0; i < times.length; i++) {
            // Divides by 1000 because the step records use seconds. Entry 0 is January 1, 00:00
            // local time.
            times[i] = calendar.getTimeInMillis() / 1000L;
            calendar.add(Calendar.MONTH, 1);
        }
        return times;
    }

    /** The date the sports service takes (yyyy-MM-dd). */
    public static String formatDataTime(long time) {
        // Locale.US keeps ASCII digits whatever the user's locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /** The half-hour slot that starts at the time, e.g. 08:30-08:59. */
    public static String formatDayHourTime(long time) {
        // The slot end is the start plus 29 minutes, so the time must be a slot start: 08:30 gives
        // "08:30-08:59".
        return format("HH:mm", time) + "-" + format("HH:mm", time + 29 * 60 * 1000L);
    }

    public static String getDateString(long time) {
        return format(isChinese() ? "yyyy年M月d日" : "MMM d, yyyy", time);
    }

    /** The Monday-to-Sunday range of the time's week. */
    public static String getCurrentWeek(long time) {
        // The week end is Sunday 23:59:59, so it formats as Sunday's date.
        return getMonthDayString(getWeekStartTime(time)) + "-" + getMonthDayString(getWeekEndTime(time));
    }

    public static String getMonthDayString(long time) {
        return format(isChinese() ? "M月d日" : "MMM d", time);
    }

    public static String getYearMonthString(long time) {
        return format(isChinese() ? "yyyy年M月" : "MMM yyyy", time);
    }

    public static String getYearString(long time) {
        return format(isChinese() ? "yyyy年" : "yyyy", time);
    }

    public static String getMonthString(long time) {
        // Calendar.MONTH counts from 0 for January, so it can index M_MONTHS directly.
        return isChinese() ? format("M月", time) : SportsConstants.M_MONTHS[calendar(time).get(Calendar.MONTH)];
    }
}
