/*
 * Builds date lists for the last seven days ending today, the current week and single dates. The
 * last seven days come back either as day-of-month numbers or as zero-padded yyyy-MM-dd strings,
 * and the current week as WeekDay labels. getWeekList chains two methods, feeding each
 * getSevenWeekDay string into getDayofWeek. The seven-day methods pin the calendar to GMT+8, while
 * getDayofWeek and getWeekDay use the default time zone and locale. No state is shared between
 * calls.
 */
package com.dorbebex.kidswatch.app.business.trace.util;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.trace.bean.WeekDay;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final String TAG = "DateUtils";

    /**
     * Returns the weekday as a string from "0" for Sunday to "6" for Saturday, because Calendar
     * numbers the days 1 to 7 starting from Sunday. An empty pTime, or one that fails to parse as
     * yyyy-MM-dd, leaves the calendar at the current time, so today's weekday is returned. A null
     * pTime throws NullPointerException.
     */
    public static String getDayofWeek(String pTime) {
        Calendar cal = Calendar.getInstance();
        if (pTime.equals("")) {
            cal.setTime(new Date(System.currentTimeMillis()));
        } else {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date curDate = null;
            try {
                curDate = format.parse(pTime);
            } catch (ParseException pE) {
                LogUtil.s(TAG, pE);
            }
            if (curDate != null) {
                cal.setTime(new Date(curDate.getTime()));
            }
        }
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return "" + dayOfWeek;
    }

    /**
     * Returns the day-of-month numbers of the seven days ending today in GMT+8, oldest first and
     * without padding. If today is the 3rd after a 30-day month, the loop yields 3, 2, 1, 30, 29,
     * 28, 27, and the reverse gives 27 to 30, then 1, 2, 3.
     */
    public static ArrayList<String> getSevenDay() {
        ArrayList<String> dateList = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int today = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        String time;
        for (int i = 0; i < 7; i++) {
            // Clearing the calendar and re-setting today's year, month and date before adding -i
            // makes each step count back from today, not from the previous iteration. The add also
            // rolls correctly across month and year ends.
            calendar.clear();
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, today);
            calendar.set(Calendar.YEAR, year);
            calendar.add(Calendar.DAY_OF_MONTH, -i);
            String monthStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            String dayStr = String.valueOf(calendar.get(Calendar.DATE));
            String yearStr = String.valueOf(calendar.get(Calendar.YEAR));
            time = dayStr;
            dateList.add(time);
        }
        Collections.reverse(dateList);
        return dateList;
    }

    /**
     * Covers the same seven GMT+8 days as getSevenDay, oldest first, but as yyyy-MM-dd strings;
     * getWeekList passes these strings to getDayofWeek.
     */
    public static ArrayList<String> getSevenWeekDay() {
        ArrayList<String> dateList = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int today = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        for (int i = 0; i < 7; i++) {
            calendar.clear();
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, today);
            calendar.set(Calendar.YEAR, year);
            calendar.add(Calendar.DAY_OF_MONTH, -i);
            String monthStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            String dayStr = String.valueOf(calendar.get(Calendar.DATE));
            String yearStr = String.valueOf(calendar.get(Calendar.YEAR));
            // Months 1 to 9 get a leading zero, while 10 to 12 already have two digits. Days are
            // padded the same way below, so month 1, day 5 becomes year-01-05.
            if (monthStr.equals("1")) {
                monthStr = "01";
            } else if (monthStr.equals("2")) {
                monthStr = "02";
            } else if (monthStr.equals("3")) {
                monthStr = "03";
            } else if (monthStr.equals("4")) {
                monthStr = "04";
            } else if (monthStr.equals("5")) {
                monthStr = "05";
            } else if (monthStr.equals("6")) {
                monthStr = "06";
            } else if (monthStr.equals("7")) {
                monthStr = "07";
            } else if (monthStr.equals("8")) {
                monthStr = "08";
            } else if (monthStr.equals("9")) {
                monthStr = "09";
            }
            if (dayStr.equals("1")) {
                dayStr = "01";
                dateList.add(yearStr + "-" + monthStr + "-" + dayStr);
            } else if (dayStr.equals("2")) {
                dayStr = "02";
                dateList.add(yearStr + "-" + monthStr + "-" + dayStr);
            } else if (dayStr.equals("3")) {
                dayStr = "03";
                dateList.add(yearStr + "-" + monthStr + "-" + dayStr);
            } else if (dayStr.equals("4")) {
                dayStr = "04";
                dateList.add(yearStr + "-" + monthStr + "-" + dayStr);
            } else if (dayStr.equals("5")) {
                dayStr = "05";
                dateList.add(yearStr + "-" + monthStr + "-" + dayStr);
            } else if (dayStr.equals("6")) {
                dayStr = "06";
                dateList.add(yearStr + "-" + monthStr + "-" + dayStr);
            } else if (dayStr.equals("7")) {
                dayStr = "07";
                dateList.add(yearStr + "-" + monthStr + "-" + dayStr);
            } else if (dayStr.equals("8")) {
                dayStr = "08";
                dateList.add(yearStr + "-" + monthStr + "-" + dayStr);
            } else if (dayStr.equals("9")) {
                dayStr = "09";
                dateList.add(yearStr + "-" + monthStr + "-" + dayStr);
            } else {
                dateList.add(yearStr + "-" + monthStr + "-" + dayStr);
            }
        }
        Collections.reverse(dateList);
        return dateList;
    }

    /**
     * Lists the seven days of the current week, starting at the locale's first day of week. Each
     * entry has an English short name such as "Mon" and an MM-dd date in the default time zone.
     */
    public static ArrayList<WeekDay> getWeekDay() {
        Calendar cal = Calendar.getInstance();
        int first_week = cal.getFirstDayOfWeek();
        ArrayList<WeekDay> dateList = new ArrayList<WeekDay>();
        for (int i = 0; i < 7; i++) {
            cal.set(Calendar.DAY_OF_WEEK, first_week + i);
            WeekDay weekDay = new WeekDay();
            weekDay.week = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH);
            weekDay.day = new SimpleDateFormat("MM-dd").format(cal.getTime());
            dateList.add(weekDay);
        }
        return dateList;
    }

    /**
     * Maps the last seven days to weekday numbers through getDayofWeek, oldest first, so the last
     * entry is today. If today is Wednesday, the result is 4, 5, 6, 0, 1, 2, 3.
     */
    public static ArrayList<String> getWeekList() {
        ArrayList<String> list = new ArrayList<String>();
        ArrayList<String> sevenDay = getSevenWeekDay();
        for (String s : sevenDay) {
            String dayofWeek = getDayofWeek(s);
            list.add(dayofWeek);
        }
        return list;
    }
}
