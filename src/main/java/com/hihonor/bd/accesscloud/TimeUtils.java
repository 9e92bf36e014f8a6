/*
 * Formats times as 14-digit yyyyMMddHHmmss strings and reports the local zone's offset from UTC in
 * whole hours. Both formatters are static; localFormat takes the default time zone when the class
 * loads, while utcFormat is pinned to UTC.
 */
package com.hihonor.bd.accesscloud;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间相关处理类
 */
public class TimeUtils {

    public static DateFormat utcFormat;
    public static DateFormat localFormat;

    static {
        utcFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        localFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    }

    /**
     * get UTC Offset Hours
     *
     * @return get UtcOffset Hours
     */
    /** 获取当前时间所在时区的UTC offset。单位：小时 */
    public static String getUtcOffsetHours() {
        TimeZone localTimeZone = localFormat.getTimeZone();
        TimeZone tzUTC = TimeZone.getTimeZone("UTC");
        int utcOffsetMills = localTimeZone.getRawOffset() - tzUTC.getRawOffset();
        // Raw offsets ignore daylight saving, and integer division truncates toward zero: +5:30 is
        // 19800000 ms and gives "5", while -3:30 gives "-3".
        return String.valueOf(utcOffsetMills / 3600000);
    }

    /**
     * get current time
     *
     * @return String current date
     */
    public static String getCurrentTime() {
        return localFormat.format(new Date(System.currentTimeMillis()));
    }
}
