/*
 * Static date helpers are built on Calendar and SimpleDateFormat and work mostly on yyyy-MM month
 * strings and yyyy-MM-dd day strings. A fresh formatter is made on each call. Parse failures are
 * logged, not thrown: addMonthsFormatted then returns the current time's text, and parseCalendar
 * returns the current time. The weekday helpers return 0 for Sunday through 6 for Saturday, and
 * formatRelativeTime labels times within today or yesterday with localized words.
 */
package com.hihonor.magichome.widget.date.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hihonor.magichome.library.util.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {
    private static final String TAG = CalendarUtils.class.getName();

    public CalendarUtils() {
    }

    /**
     * A source-only marker on pattern parameters; it declares no values, so it restricts nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateType {
    }

    public static String addMonths(String monthStr, int months) {
        return addMonthsFormatted(monthStr, months, "yyyy-MM");
    }

    public static String addMonthsFormatted(String dateStr, int months, @DateType String pattern) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            calendar.setTime(formatter.parse(dateStr));
            // Calendar is lenient by default, so month index 11 plus 1 rolls into January of the
            // next year. With a yyyy-MM-dd pattern, day 31 moved into a 30-day month overflows to
            // the first day of the month after.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + months,
                    calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            LogUtil.logError(TAG, "getBeforeMonth:", e.getMessage());
        }
        return formatter.format(calendar.getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date.getTime());
    }

    /**
     * Compares the year first and then the month of two yyyy-MM strings; a string that fails to
     * parse counts as the current month.
     */
    public static boolean isSameMonth(String day1, String day2) {
        Calendar c1 = parseMonth(day1);
        Calendar c2 = parseMonth(day2);
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return false;
        }
        return c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /**
     * Takes today minus offset days. If that day falls in the month of day, the result is its day
     * of month, from 1 to 31. Otherwise it is -2 when that month starts after the target day and
     * -1 when it lies before it. For example, offset 0 with the current month gives today's day
     * number.
     */
    public static int getDayInMonthOffset(String day, int offset) {
        Calendar c1 = parseMonth(day);
        Calendar c2 = Calendar.getInstance();
        c2.add(Calendar.DATE, -offset);
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
            return c2.get(Calendar.DATE);
        }
        if (c1.after(c2)) {
            return -2;
        }
        return -1;
    }

    public static Calendar parseMonth(String day1) {
        return parseCalendar(day1, "yyyy-MM");
    }

    /**
     * On a parse failure, the current time is returned instead of throwing.
     */
    public static Calendar parseCalendar(String dateStr, @DateType String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            LogUtil.logError(TAG, "getBeforeMonth error");
            return Calendar.getInstance();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 根据 yyyy-MM 升序格式日期 获取当月天数
     */
    public static int getDaysInMonth(String date) {
        // Reads the year from characters 0–3 and the month from 5–6, so input shorter than 7
        // characters throws; a part that fails to parse becomes 0.
        int iYear = SysUtil.parseIntOrDefault(date.substring(0, 4), 0);
        int iMonth = SysUtil.parseIntOrDefault(date.substring(5, 7), 0);

        // Gregorian leap rule: 2000 is a leap year, 1900 is not. A month of 0 or above 12 falls
        // through to 31.
        boolean bLeap = iYear % 4 == 0 && iYear % 100 != 0 || iYear % 400 == 0;

        if (iMonth == 4 || iMonth == 6 || iMonth == 9 || iMonth == 11) {
            return 30;
        } else if (iMonth == 2) {
            return bLeap ? 29 : 28;
        } else {
            return 31;
        }
    }

    /**
     * 根据日期 yyyy-MM-dd 计算星期几
     */
    public static int getWeekdayOfDate(String date) {
        // Calendar months are 0-based, hence the minus one. Calendar.SUNDAY is 1, so the result
        // runs from 0 for Sunday to 6 for Saturday.
        String[] s = date.split("-");
        Calendar cal = Calendar.getInstance();
        cal.set(SysUtil.parseIntOrDefault(s[0], 0), SysUtil.parseIntOrDefault(s[1], 0) - 1, SysUtil.parseIntOrDefault(s[2], 0));
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 根据 yyyy-MM 升序格式日期 计算当月1号星期几
     */
    public static int getFirstWeekday(String date) {
        int iYear = SysUtil.parseIntOrDefault(date.substring(0, 4), 0);
        int iMonth = SysUtil.parseIntOrDefault(date.substring(5, 7), 0);
        Calendar cal = Calendar.getInstance();
        // Day 1 of the parsed month, with the month made 0-based for Calendar.
        cal.set(iYear, iMonth - 1, 1);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * A string that fails to parse becomes the current time and so returns true.
     */
    public static boolean isCurrentMonth(String date) {
        Calendar calendar = parseMonth(date);
        int currErYear = Calendar.getInstance().get(Calendar.YEAR);
        if (currErYear != calendar.get(Calendar.YEAR)) {
            return false;
        }
        int currErMonth = Calendar.getInstance().get(Calendar.MONTH);
        return currErMonth == calendar.get(Calendar.MONTH);
    }

    /**
     * 根据日期格式显示时间甬道里消息时间的显示（如：今天 /昨天 / 01-08 12:38）
     */
    public static String formatMessageTime(Context context, long time) {
        // Anything older than yesterday, or later than today, is shown as month-day and
        // hour:minute.
        return formatRelativeTime(context, time, "MM-dd HH:mm");
    }

    /**
     * 根据日期格式显示时间甬道里消息时间的显示（如：今天 /昨天 / 01-08 12:38）
     */
    public static String formatRelativeTime(Context context, long time, @DateType String format) {
        long difference;
        SimpleDateFormat formatter;

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Set calendar to the start of the current day
        calendar.set(currentYear, currentMonth, currentDay, 0, 0, 0);
        long startOfDay = calendar.getTimeInMillis();

        // Check if the time is today
        difference = time - startOfDay;
        // Only times strictly after startOfDay and less than 24 hours later count as today. A time
        // exactly at startOfDay fails both checks and falls through to the full format.
        if (difference < 24 * 60 * 60 * 1000L && difference > 0) {
            formatter = new SimpleDateFormat("HH:mm");
            return context.getString(R.string.message_time_today) + " " + formatter.format(time);
        }

        // Check if the time is yesterday
        difference = startOfDay - time;
        // Up to 24 hours before startOfDay counts as yesterday; for example, 23:00 the previous
        // day is 1 hour before it.
        if (difference < 24 * 60 * 60 * 1000L && difference > 0) {
            formatter = new SimpleDateFormat("HH:mm");
            return context.getString(R.string.message_time_yesterday) + " " + formatter.format(time);
        }

        // If it's neither today nor yesterday, format the date accordingly
        formatter = new SimpleDateFormat(format);
        return formatter.format(time);
    }

    /**
     * Same yyyy-MM form that addMonths and parseMonth expect.
     */
    public static String formatMonth(Date date) {
        return formatDate(date, "yyyy-MM");
    }
}
