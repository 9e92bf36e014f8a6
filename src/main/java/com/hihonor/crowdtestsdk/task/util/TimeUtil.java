/*
 * Converts between three date-text patterns and epoch millis with SimpleDateFormat, creating a new
 * formatter on each call, so no formatter state is shared. Input without an offset is read in the
 * device's default zone. String-to-string converters return "Null" for empty input and the input
 * unchanged on failure. Millis-to-string converters return "Null" for negative millis or on
 * failure. String-to-millis converters return 0 for empty input or failure.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.annotation.SuppressLint;

import com.hihonor.beta.common.log.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间格式转换工具类
 */
public final class TimeUtil {

    /**
     * 带毫秒和时区的日期格式常量
     */
    public static final String COMMON = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * 短型日期格式常量
     */
    public static final String DATE_TIME_SECOND = "yyyy-MM-dd HH:mm:ss";

    /**
     * 短型日期格式常量，去掉“-”字符
     */
    public static final String DATE_TIME_SECOND_NO_SPLIT = "yyyyMMddHHmmss";

    /**
     * 短型日期格式常量，精确到分
     */
    public static final String DATE_TIME_NO_SECOND = "yyyy/MM/dd HH:mm";

    /**
     * Throwing here means the class is only used through its static methods.
     */
    public TimeUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * common String -> Millis
     */
    @SuppressLint("SimpleDateFormat")
    public static long getCommonToMillis(String s) {
        // Input must include milliseconds and a numeric offset such as +0800. Text that does not
        // parse gives 0, and parse(String) ignores any trailing text after a match.
        if (s == null || s.equals("")) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(COMMON);
        Date date;
        try {
            date = sdf.parse(s);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * getCommonToSecond(With DateFormat String)
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCommonToSecond(String s) {
        // Drops milliseconds and rewrites the instant in the device zone, because the output
        // pattern has no zone field.
        if (s == null || s.equals("")) {
            return "Null";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(COMMON);
        Date date;
        try {
            date = sdf.parse(s);
            sdf = new SimpleDateFormat(DATE_TIME_SECOND);
            return sdf.format(date);
        } catch (Exception e) {
            L.e("BetaClub_Common", "[TimeUtil.getCommonToSecond]Error:" + e.getMessage());

            // If parsing or formatting fails, the original text is returned so callers still have
            // something to display.
            return s;
        }
    }

    /**
     * Millis -> String
     *
     * @param millis millis
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public static String getMillisToCommon(long millis) {
        // millis must be non-negative. The output carries the device zone's numeric offset.
        if (millis < 0) {
            return "Null";
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(COMMON);
            Date date = new Date();
            date.setTime(millis);
            return sdf.format(date);
        } catch (Exception e) {
            L.e("BetaClub_Common", "[TimeUtil.getMillisToCommon]Error:" + e.getMessage());

            return "Null";
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getSecondToCommon(String s) {
        if (s == null || s.equals("")) {
            return "Null";
        }
        // The input is read as device-local time and written in COMMON form with that zone's
        // offset.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_SECOND);
        Date date;
        try {
            date = sdf.parse(s);
            sdf = new SimpleDateFormat(COMMON);
            return sdf.format(date);
        } catch (Exception e) {
            L.e("BetaClub_Common", "[TimeUtil.getCommonToSecond]Error:" + e.getMessage());

            return s;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static long getSecondToMillis(String s) {
        if (s == null || s.equals("")) {
            return 0;
        }
        // The input is read as device-local time, and unparseable text gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_SECOND);
        Date date;
        try {
            date = sdf.parse(s);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 日期格式字符串
     * yyyyMMddHHmmss -> yyyy-MM-dd'T'HH:mm:ss.SSSZ
     *
     * @param time String
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public static String getSecondNoSplitToCommon(String time) {
        if (time == null || time.equals("")) {
            return "Null";
        }
        // The 14-digit input is read as device-local time and rewritten in COMMON form.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_SECOND_NO_SPLIT);
        Date date;
        try {
            date = sdf.parse(time);
            sdf = new SimpleDateFormat(COMMON);
            return sdf.format(date);
        } catch (Exception e) {
            L.e("BetaClub_Common", "[TimeUtil.getCommonToSecond]Error:" + e.getMessage());

            return time;
        }
    }

    /**
     * 日期格式字符串
     * yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss
     *
     * @param time String
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public static String getSecondNoSplitToSecond(String time) {
        if (time == null || time.equals("")) {
            return "Null";
        }
        // Adds separators only; the instant and the zone stay local.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_SECOND_NO_SPLIT);
        Date date;
        try {
            date = sdf.parse(time);
            sdf = new SimpleDateFormat(DATE_TIME_SECOND);
            return sdf.format(date);
        } catch (Exception e) {
            L.e("BetaClub_Common", "[TimeUtil.getCommonToSecond]Error:" + e.getMessage());

            return time;
        }
    }

    /**
     * 日期格式字符串
     * yyyyMMddHHmmss -> Millis
     *
     * @param time String
     * @return long
     */
    @SuppressLint("SimpleDateFormat")
    public static long getSecondNoSplitToMillis(String time) {
        // Empty input or a parse failure gives 0, and the failure is logged.
        if (time == null || "".equals(time)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_SECOND_NO_SPLIT);
        try {
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (Exception e) {
            L.e("BetaClub_Common", "[TimeUtil.getCommonToSecond]Error:" + e.getMessage());

            return 0;
        }
    }

    /**
     * Millis -> yyyy-MM-dd HH:mm:ss
     *
     * @param millis millis
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public static String getMillisToSecond(long millis) {
        // Negative millis or a failure gives "Null".
        if (millis < 0) {
            return "Null";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_SECOND);
            Date date = new Date();
            date.setTime(millis);
            return sdf.format(date);
        } catch (Exception e) {
            L.e("BetaClub_Common", "[TimeUtil.getMillisToSecond]Error:" + e.getMessage());
            return "Null";
        }
    }

    /**
     * 指定的java.text.DateFormat，获取指定的字符串的时间格式
     *
     * @param millis millis
     * @param format String
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeFromFormat(long millis, String format) {
        // format may be any pattern SimpleDateFormat accepts. An invalid pattern throws
        // IllegalArgumentException, which is caught and turned into "Null".
        if (millis < 0 || format == null || format.equals("")) {
            return "Null";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = new Date();
            date.setTime(millis);
            return sdf.format(date);
        } catch (Exception e) {
            L.e("BetaClub_Common", "[TimeUtil.getTimeFromFormat]Error:" + e.getMessage());
            return "Null";
        }
    }

    /**
     * Millis -> yyyyMMddHHmmss
     *
     * @param millis millis
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public static String getMillisToSecondNoSplit(long millis) {
        // Output is 14 digits with no separators, in the device zone.
        if (millis < 0) {
            return "Null";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_SECOND_NO_SPLIT);
            Date date = new Date();
            date.setTime(millis);
            return sdf.format(date);
        } catch (Exception e) {
            L.e("BetaClub_Common", "[TimeUtil.getMillisToCommon]Error:" + e.getMessage());
            return "Null";
        }
    }

    /**
     * getOccurrenceTimeZone
     * 返回当前时区
     * return String
     */
    public static String getOccurrenceTimeZone() {
        // Returns the default zone's ID string, not a numeric offset.
        TimeZone nowTimeZone = TimeZone.getDefault();
        String strTimeZone = nowTimeZone.getID();
        return strTimeZone;
    }
}
