package com.dorbebex.kidswatch.app.common.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts and calendar fields of the watch pages; times are epoch milliseconds in the
 * default time zone, dates "yyyy-MM-dd", clock times "HH:mm".
 */
public final class DateUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final String TIME_PATTERN = "HH:mm";

    private DateUtils() {
    }

    public static String getYYYYmmDD(long millis) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    public static String getTodayDateStr() {
        return getYYYYmmDD(System.currentTimeMillis());
    }

    public static String getTomorrowDateStr() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return getYYYYmmDD(calendar.getTimeInMillis());
    }

    public static String getHHmm(long millis) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The clock time for a moment of today, else its date and clock time.
     */
    public static String getCommonShowTime(long millis) {
        if (isToday(millis)) {
            return getHHmm(millis);
        }
        return getYYYYmmDD(millis) + " " + getHHmm(millis);
    }

    /**
     * The clock time for a moment of today, else its date (with the year when {@code withYear},
     * else month and day) and clock time.
     */
    public static String time2String(long millis, boolean withYear) {
        if (isToday(millis)) {
            return getHHmm(millis);
        }
        String date = withYear ? getYYYYmmDD(millis)
                : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(millis));
        return date + " " + getHHmm(millis);
    }

    /**
     * The date of a moment in the user's date format (order and separators of the locale).
     */
    public static String formatCommonDateStr(Context context, long millis) {
        return DateFormat.getDateFormat(context).format(new Date(millis));
    }

    /**
     * Whether the clock time now lies between start and end ("HH:mm", both included).
     */
    public static boolean isNowTimeBelong(String start, String end) {
        int now = minuteOfDay(getHHmm(System.currentTimeMillis()));
        int from = minuteOfDay(start);
        int to = minuteOfDay(end);
        return from >= 0 && to >= 0 && now >= from && now <= to;
    }

    private static int minuteOfDay(String time) {
        try {
            Date date = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /**
     * The day of month as the pickers show it.
     */
    public static String getShowDayIndex(int day) {
        return String.format(Locale.getDefault(), "%d", day);
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, Calendar.getInstance());
    }

    public static boolean isYesterday(long millis) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(millis, yesterday);
    }

    private static boolean isSameDay(long millis, Calendar day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    public static int getYear(long millis) {
        return getYearMonthDay(millis)[0];
    }

    /**
     * Month of the year, 1 to 12.
     */
    public static int getMonth(long millis) {
        return getYearMonthDay(millis)[1];
    }

    /**
     * {year, month 1-12, day of month}.
     */
    public static int[] getYearMonthDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return new int[] {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Start (00:00) of the given day; month is 1-12.
     */
    public static long getDayMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }
}
