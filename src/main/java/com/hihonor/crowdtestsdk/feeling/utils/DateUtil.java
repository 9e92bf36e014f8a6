/*
 * Formats the current time and a date some months back as text, tests whether a date lies in a
 * range that includes both ends, and turns millisecond durations into hours or minutes rounded
 * half-up to one decimal (5400000 ms gives 1.5 hours, 90000 ms gives 1.5 minutes). All members are
 * static, and each thread gets its own SimpleDateFormat, so threads never share one.
 */
package com.hihonor.crowdtestsdk.feeling.utils;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间控件
 *
 */
public class DateUtil {

    //获取当前时间格式化
    public static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        // initialValue runs lazily the first time a thread calls get(), building that thread's
        // formatter with the default locale and time zone.
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> dateFormater1 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    public DateUtil() {
        throw new AssertionError();
    }

    /**
     * 获取当前时间格式化
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurTimeStr() {
        Calendar calendar = Calendar.getInstance();
        return dateFormater.get().format(calendar.getTime());
    }

    /**
     * 获取前几个月的时间
     * @param month   前几个月
     * @return
     */
    public static String getLastFewMonthsStr(final int month) {
        Calendar calendar = Calendar.getInstance();
        // A negative month moves the date forward. When the target month is shorter, Calendar
        // clamps the day, so the 31st minus one month into a 30-day month gives the 30th.
        calendar.add(Calendar.MONTH, -month);
        return dateFormater1.get().format(calendar.getTime());
    }

    /**
     * 判断时间是否满足条件
     * @param date
     * @param dateBegin
     * @param dateEnd
     * @return
     */
    public static boolean isEffectiveDate(Date date, Date dateBegin, Date dateEnd) {
        // after and before are strict, so an exact match on either end is caught here to make the
        // range inclusive. A null argument throws here. If dateBegin is later than dateEnd, only
        // those exact matches return true.
        if (date.getTime() == dateBegin.getTime() || date.getTime() == dateEnd.getTime())
        {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        Calendar begin = Calendar.getInstance();
        begin.setTime(dateBegin);

        Calendar end = Calendar.getInstance();
        end.setTime(dateEnd);
        return calendar.after(begin) && calendar.before(end);
    }

    /**
     * 毫秒转化为小时
     *
     * @param ms
     * @return
     */
    public static float millisToHours(long ms) {
        // 转化成小时
        return new BigDecimal(ms/3600000f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 毫秒转化为分钟
     * @param ms
     * @return
     */
    public static float millisToMinutes(long ms) {
        // 转化成分钟
        return new BigDecimal(ms/(1000 * 60f)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
