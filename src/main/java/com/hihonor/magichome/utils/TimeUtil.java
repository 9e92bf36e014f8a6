/*
 * Formats durations and timestamps for display and measures elapsed time. The two duration
 * formatters append localized hour and minute units, one taking minutes as a float and one taking
 * milliseconds. daysSince and hoursSince parse millisecond strings through
 * StringUtil.parseLongSafely and compare them with the current clock.
 */
package com.hihonor.magichome.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hihonor.magichome.library.util.R;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class TimeUtil {
    /**
     * 时间格式化（分钟）
     *
     * @param context       context
     * @param time          待转换时间
     * @return  返回格式化后的时间
     */
    public static String formatDurationMinutes(Context context, float time) {
        // Input is in minutes; a value strictly between 0 and 1 shows as "<1" plus the minute
        // unit, and exactly 0 gives "".
        if (time > 0 && time < 1) {
            return "<1" + context.getString(R.string.minute_detail);
        }

        if (time == 0) {
            return "";
        }
        // The cast binds before % and /, so the fraction is dropped first: 125.7 gives hour 2 and
        // minute 5, printed as "2", the hour unit, "5", the minute unit; 120 prints only the hour
        // part.
        int minute = (int) time % 60;
        int hour = (int) time / 60;
        StringBuilder timeSpent = new StringBuilder();
        if (hour != 0) {
            timeSpent.append(hour);
            timeSpent.append(context.getString(R.string.hour));
        }
        if (minute != 0) {
            timeSpent.append(minute);
            timeSpent.append(context.getString(R.string.minute_detail));
        }
        return timeSpent.toString();
    }

    /**
     * 获取当前日期，格式："yyyy-MM-dd"
     *
     * @return 返回当前日期
     */
    public static String getCurrentDate() {
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // Uses the device default time zone.
        return now.format(formatter);
    }

    /**
     * 检查当前时间与given时间戳之间的天数差
     *
     * @param given 要检查的时间戳字符串（毫秒）
     * @return 当前时间与given时间戳之间的天数差
     */
    public static long daysSince(String given) {
        long givenTime = StringUtil.parseLongSafely(given);
        // abs makes a future timestamp count the same as a past one, and integer division floors,
        // so 36 hours ago gives 1 day; an unparseable string becomes 0 and is measured from the
        // epoch.
        long diffInMillis = Math.abs(System.currentTimeMillis() - givenTime);
        return diffInMillis / (1000 * 60 * 60 * 24); // 转换为天数
    }

    /**
     * 获取给定字符串时间与当前时间之间的小时数。
     *
     * @param given 给定的时间字符串
     * @return 小时数
     */
    public static long hoursSince(String given) {
        long givenTime = StringUtil.parseLongSafely(given);
        long diffInMillis = Math.abs(System.currentTimeMillis() - givenTime);
        // Same rules as daysSince, e.g. 90 minutes apart gives 1 hour.
        return diffInMillis / (1000 * 60 * 60); // 转换为小时数
    }

    /**
     * 格式化给定的时间戳转为字符串。
     *
     * @param timeMills 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    @SuppressLint({})
    public static String formatTimestamp(long timeMills) {
        if (timeMills < 0l) {
            return "Null";
        }

        try {
            Date date = new Date();
            date.setTime(timeMills);
            // Formats in the default time zone with a numeric offset, e.g. 0 in a UTC zone gives
            // "1970-01-01T00:00:00.000+0000"; negative input returns the literal "Null".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            return sdf.format(date);
        } catch (Exception e) {
            return "Null";
        }
    }

    /**
     * 将时长（毫秒）格式化为时间字符串。
     * 示例输出："0h"、"<1m"、"25m"、"2h10m"。
     *
     * @param durationMillis 时长（毫秒）
     * @param context        上下文环境
     * @return 格式化后的时间字符串
     */
    public static String formatDurationMillis(long durationMillis, Context context) {
        StringBuilder strBuilder = new StringBuilder();
        // When SysUtil.isRtl() returns true, a space goes between each number and its unit.
        boolean isSpaceNeeded = SysUtil.isRtl();
        if (durationMillis <= 0) {
            strBuilder.append("0");
            if (isSpaceNeeded) {
                strBuilder.append(" ");
            }
            strBuilder.append(StringUtil.getLocalizedString(context, R.string.hour));
        } else {
            double time = (double) durationMillis;
            int hour = (int) (time / 3600000);
            // minute counts all whole minutes, not the remainder, so the branches test it
            // directly: 59,999 ms gives "<1", 1,500,000 ms gives 25, and 7,800,000 ms reaches the
            // last branch as hour 2 with 130 % 60 = 10 minutes. Zero or negative durations print
            // "0" with the hour unit.
            int minute = (int) (time / 60000);
            if (minute < 1) {
                strBuilder.append("<1");
                if (isSpaceNeeded) {
                    strBuilder.append(" ");
                }
                strBuilder.append(StringUtil.getLocalizedString(context, R.string.minute_detail));
            } else if (minute >= 1 && minute < 60) {
                strBuilder.append(minute);
                if (isSpaceNeeded) {
                    strBuilder.append(" ");
                }
                strBuilder.append(StringUtil.getLocalizedString(context, R.string.minute_detail));
            } else {
                strBuilder.append(hour);
                if (isSpaceNeeded) {
                    strBuilder.append(" ");
                }
                strBuilder.append(StringUtil.getLocalizedString(context, R.string.hour));
                strBuilder.append(minute % 60);
                if (isSpaceNeeded) {
                    strBuilder.append(" ");
                }
                strBuilder.append(StringUtil.getLocalizedString(context, R.string.minute_detail));
            }
        }

        return strBuilder.toString();
    }
}
