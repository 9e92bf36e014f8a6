/*
 * Turns yyyy-MM-dd strings into signed day offsets from today and formats today's date in the same
 * pattern, so stored date keys and comparisons share one format. A new SimpleDateFormat is built
 * on each call.
 */
package com.hihonor.magichome.home.scoreguide.util;

import com.hihonor.magichome.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private static final String TAG = "DateUtils";

    /**
     * 计算日期与今天的天数差
     * 如果是今天返回0
     * 比今天早返回负数
     * 比今天晚返回正数
     */
    public static int getDaysFromToday(String strDate) {
        Calendar recordCalendar = Calendar.getInstance();
        recordCalendar.setTime(parseDate(strDate));
        int days = calcDaysFromToday(recordCalendar);
        LogUtil.logInfo(TAG, "daysFromToday days: " + days);
        return days;
    }

    /**
     * Any parse failure, including a null or malformed string, is logged and falls back to the
     * current time, so getDaysFromToday then yields 0 instead of throwing.
     */
    public static Date parseDate(String strDate) {
        Date recordDate = new Date();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            recordDate = dateFormat.parse(strDate);
        } catch (Exception e) {
            LogUtil.logError(TAG, "getDateFromStr exception: " + e.getMessage());
        }
        return recordDate;
    }

    /**
     * 计算日期与今天的天数差
     */
    public static int calcDaysFromToday(Calendar recordCalendar) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date(System.currentTimeMillis()));
        // Within one year the day-of-year difference ignores the time of day, e.g. a record on day
        // 10 with today on day 25 gives -15.
        if (recordCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
            return recordCalendar.get(Calendar.DAY_OF_YEAR) - todayCalendar.get(Calendar.DAY_OF_YEAR);
        } else {
            // Across years the millisecond gap is divided by one day and truncated toward zero;
            // the record sits at midnight while today carries the current time, so e.g. 34 hours
            // back gives -1.
            return (int) ((recordCalendar.getTimeInMillis() - todayCalendar.getTimeInMillis()) / (24 * 3600 * 1000));
        }
    }

    public static String getTodayDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date());
    }
}
