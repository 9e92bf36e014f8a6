/*
 * Holds one instant in a chosen time zone inside an ICU GregorianCalendar. The instant can be set
 * from epoch millis, from date fields, or from compact strings of the form yyyyMMddTHHmmss[Z] or
 * yyyyMMdd. The zone can be changed either keeping the instant or by a plain calendar zone set.
 * The instant can be read back as millis or as an android.text.format.Time for recurrence
 * formatting.
 */
package com.hihonor.magichome.familyspace.helper;

import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.text.format.Time;

import com.hihonor.magichome.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Desc: 自定义时间管理器
 */
public class CustTime {


    /**
     * Computed once at class load from the UTC zone's toString(); CalendarUtils passes it to
     * setZoneId for all-day events.
     */
    public static final String utcZoneName;

    static {
        utcZoneName = TimeZone.getTimeZone("UTC").toString();
    }

    /**
     * The calendar is the only state; every setter and parser below writes into it.
     */
    GregorianCalendar calendar = null;
    public CustTime() {
        // Uses the ICU default zone at construction time.
        this(TimeZone.getDefault());
    }

    public CustTime(TimeZone tz) {
        calendar = new GregorianCalendar(tz);
    }

    /**
     * 如果传入getDefaultZoneId()="Asia/Shanghai"，得到"Asia/Shanghai"时区
     *
     */
    public CustTime(String timezone) {
        TimeZone tz = TimeZone.getDefault();
        // A null id falls back to the default zone; any other string is handed to ICU getTimeZone
        // unchanged.
        if (timezone != null) {
            tz = TimeZone.getTimeZone(timezone);
        }
        calendar = new GregorianCalendar(tz);
    }

    public static String getDefaultZoneId() {
        TimeZone tz = TimeZone.getDefault();
        // The default zone is read on each call, so the result follows changes to the default.
        return tz.getID();
    }

    /** 功能:解析时间字符串
     *@param time yyyyMMdd'T'HHmmss'Z'的时间格式
     * @return 当 time 是 yyyyMMdd'T'HHmmss'Z' 的形式时, 会返回 true, 否则 <code>false</code>
     */
    public boolean parseTimeString(String time){
        if (time == null) {
            // Null is rejected before the try block, so this exception reaches the caller instead
            // of being logged below.
            throw new NullPointerException("time string is null");
        }
        try {
            boolean inUtc = false;
            // Offsets used: 0-3 year, 4-5 month, 6-7 day, 8 is the T, 9-10 hour, 11-12 minute,
            // 13-14 second. The month is reduced by 1 because calendar months are zero-based, so
            // "01" becomes 0.
            Pattern pattern = Pattern.compile("\\d{8}[T]\\d{6}[Z]");//正则表达式是否为时分秒格式
            Matcher matcher = pattern.matcher(time);
            if (matcher.matches()) {
                inUtc = true;
                // The zone switches to UTC while keeping the instant before the fields are
                // written, so the digits are read as UTC time and the method returns true.
                changeZoneByIdPreservingTime("UTC");
                try {
                    int year = Integer.parseInt(time.substring(0, 4));
                    int month = Integer.parseInt(time.substring(4, 6)) - 1;
                    int day = Integer.parseInt(time.substring(6, 8));
                    int hour = Integer.parseInt(time.substring(9,11));
                    int minute = Integer.parseInt(time.substring(11, 13));
                    int second = Integer.parseInt(time.substring(13, 15));
                    setDateTime(second, minute, hour, day, month, year);
                    return inUtc;
                } catch (NumberFormatException e) {
                    return inUtc;
                }
            }
            // Without the trailing Z, the fields are written in the current zone and the method
            // returns false.
            pattern = Pattern.compile("\\d{8}[T]\\d{6}");//正则表达式是否为时分秒格式
            matcher = pattern.matcher(time);
            if (matcher.matches()) {
                try {
                    int year = Integer.parseInt(time.substring(0, 4));
                    int month = Integer.parseInt(time.substring(4, 6)) - 1;
                    int day = Integer.parseInt(time.substring(6, 8));
                    int hour = Integer.parseInt(time.substring(9,11));
                    int minute = Integer.parseInt(time.substring(11, 13));
                    int second = Integer.parseInt(time.substring(13, 15));
                    setDateTime(second, minute, hour, day, month, year);
                    return inUtc;
                } catch (NumberFormatException e) {
                    return inUtc;
                }
            }
            // In the date-only form only year, month and day are set. Hour, minute and second keep
            // whatever the calendar held before, and the result is false.
            pattern = Pattern.compile("\\d{8}");//正则表达式是否为全天格式
            matcher = pattern.matcher(time);
            if (matcher.matches()) {
                try {
                    int year = Integer.parseInt(time.substring(0, 4));
                    int month = Integer.parseInt(time.substring(4, 6)) - 1;
                    int day = Integer.parseInt(time.substring(6, 8));
                    setDate(day, month, year);
                }catch (NumberFormatException e){

                }
                return inUtc;
            }
        } catch (Exception e) {
           // Any other exception is logged here, and control then falls through to the
           // IllegalArgumentException.
           LogUtil.logInfo("CustTime", e.getMessage());
        }
        // Reached when the string matches none of the three forms, or after an exception was
        // caught above.
        throw new IllegalArgumentException();
    }

    /**
     * 设置时间: day, month, year
     *
     */
    public void setDate(int day, int month, int year) {
        // Takes a zero-based month, in calendar order, and leaves the time-of-day fields
        // untouched.
        calendar.set(year, month, day);
    }

    /**
     * 设置时间: second, minute, hour, day, month, year
     *
     */
    public void setDateTime(int second, int minute, int hour, int day, int month, int year) {
        // Parameters come smallest unit first and are passed to the calendar in year-to-second
        // order; the month is zero-based.
        calendar.set(year, month, day, hour, minute, second);
    }

    /**
     * 根据时间戳设置时间
     * @param millis 时间戳
     */
    public void setMillis(long millis) {
        // 默认值时不设置
        if (millis == -1) {
            // -1 is treated as "not set" and leaves the current instant unchanged.
            return;
        }
        calendar.setTimeInMillis(millis);
    }

    public void setTimeZone(TimeZone timezone) {
        // Delegates straight to the calendar; unlike changeZonePreservingTime, it does not
        // re-apply saved millis afterwards.
        calendar.setTimeZone(timezone);
    }

    /**
     * @param timezone 时区, 如 Asia/Shanghai UTC
     */
    public void setZoneId(String timezone) {
        TimeZone tz = TimeZone.getTimeZone(timezone);
        setTimeZone(tz);
    }
    /**
     * 根据时区跟换, 保持当前时间不变
     * @param tz 时区
     */
    public void changeZonePreservingTime(TimeZone tz) {
        // The instant is read before the zone change and written back after it. The epoch millis
        // stay the same while the fields are recomputed for the new zone.
        long now = calendar.getTimeInMillis();
        calendar.setTimeZone(tz);
        calendar.setTimeInMillis(now);
    }

    /**
     * 指定时区跟换, 保持当前时间不变
     * @param tzId 时区Id
     */
    public void changeZoneByIdPreservingTime(String tzId) {
        TimeZone tz = TimeZone.getTimeZone(tzId);
        changeZonePreservingTime(tz);
    }

    /**
     * @param ifTrueFalse 标志
     * @return 时间戳
     */
    public long getMillis(boolean ifTrueFalse) {
        // The flag is ignored; the result is the calendar's epoch millis in any case.
        return calendar.getTimeInMillis();
    }

    public Time toTime() {
        // The Time object takes the calendar zone's toString() as its zone and is set to the same
        // epoch millis.
        Time timeObj = new Time(calendar.getTimeZone().toString());
        timeObj.set(calendar.getTimeInMillis());
        return timeObj;
    }
}
