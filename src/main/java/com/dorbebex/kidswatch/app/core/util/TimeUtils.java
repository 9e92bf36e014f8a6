/*
 * Converts between "HH:mm" strings, epoch milliseconds and display text for clock times, durations
 * and weekly repeat days. Most parsers split on ':' and swallow failures, returning the input, an
 * empty string, 0 or false instead of throwing. User-facing text comes from string resources,
 * through the app context or a passed Context. The repeat-day helpers build on getLoopText, which
 * maps day numbers 1 to 7 onto Monday to Sunday.
 */
package com.dorbebex.kidswatch.app.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeUtils {
    private static final String TAG = "TimeUtils";

    /**
     * When is24HourModel is false, 12 is added to the hour with no range check, so "03:15" becomes
     * "15:15", "11:30" becomes "23:30" and "00:05" becomes "12:05". Anything after a second ':' is
     * dropped. Unparseable input is returned unchanged.
     */
    public static String get24HourShowTime(String time, boolean is24HourModel) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        if (is24HourModel) {
            return time;
        }
        try {
            String[] content = time.split(":");
            String hour = content[0];
            String minute = content[1];
            int nowHour = Integer.parseInt(hour) + 12;
            return nowHour + ":" + minute;
        } catch (Exception exception) {
            return time;
        }
    }

    /**
     * Parses with the given pattern in the default locale and time zone. A parse error is logged
     * and returns 0, which callers cannot tell apart from the epoch itself.
     */
    public static long getTime(String time, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        try {
            Date format_time = format.parse(time);
            return format_time.getTime();
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
        return 0L;
    }

    /**
     * Returns today's date at the given hour and minute. Seconds and milliseconds keep their
     * current values, because only HOUR_OF_DAY and MINUTE are set. Missing or bad parts are logged
     * and yield 0.
     */
    public static long getTime(String time) {
        try {
            int hour = Integer.parseInt(time.split(":")[0]);
            int min = Integer.parseInt(time.split(":")[1]);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            return calendar.getTimeInMillis();
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
            return 0L;
        }
    }

    /**
     * Applies the same +12 shift as the one-string overload, so ("9", "05", false) gives "21:05".
     * Empty parts or an unparseable hour give an empty string rather than the input.
     */
    public static String get24HourShowTime(String hour, String minute, boolean is24HourModel) {
        if (TextUtils.isEmpty(hour) || TextUtils.isEmpty(minute)) {
            return "";
        }
        if (is24HourModel) {
            return hour + ":" + minute;
        } else {
            try {
                int nowHour = Integer.parseInt(hour) + 12;
                return nowHour + ":" + minute;
            } catch (Exception exception) {
                return "";
            }
        }
    }

    /**
     * A time of 0 means unset and gives an empty string. Any other value is formatted with the
     * pattern in the default locale and time zone.
     */
    public static String formatTime(long time, String method) {
        if (time == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(method, Locale.getDefault());
        return format.format(Long.valueOf(time));
    }

    /**
     * Hours of 12 and above are reduced by 12 and use the afternoon string; others use the morning
     * string. The hour is zero-padded and every remaining part is rejoined with ':'. So "13:05"
     * fills the afternoon format with "01:05", and "12:00" fills it with "00:00".
     */
    public static String get12HourShowTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            String[] timeSplit = time.split(":");
            int morningOrAfternoon = 0;
            int hour = Integer.parseInt(timeSplit[0]);
            if (hour >= 12) {
                hour = hour - 12;
                morningOrAfternoon = 1;
            }
            String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
            StringBuilder string = new StringBuilder(hourStr);
            for (int i = 1; i < timeSplit.length; i++) {
                String one = timeSplit[i];
                string.append(":").append(one);
            }
            if (morningOrAfternoon == 1) {
                return SystemServiceManager.getAppContext().getString(R.string.kidswatch_afternoon_at, string.toString());
            }
            return SystemServiceManager.getAppContext().getString(R.string.kidswatch_morning_at, string.toString());
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Under one hour the result is mm:ss; otherwise it is hh:mm:ss with the hour padded to at
     * least two digits. So 45 gives "00:45", 125 gives "02:05", 3725 gives "01:02:05", and zero or
     * below gives "00:00".
     */
    public static String getDurationStr(long second) {
        if (second <= 0) {
            return "00:00";
        }
        if (second < 60) {
            return "00:" + String.format("%02d", second);
        }
        if (second < 60 * 60) {
            long min = second / 60;
            long sec = second % 60;
            return String.format("%02d", min) + ":" + String.format("%02d", sec);
        }
        long hour = second / 3600;
        long ms = second % 3600;
        long min = ms / 60;
        long sec = ms % 60;
        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = String.format("%02d", hour);
        }
        return hourStr + ":" + String.format("%02d", min) + ":" + String.format("%02d", sec);
    }

    /**
     * Each day present adds its name followed by the '、' separator. Numbers outside 1 to 7 are
     * ignored, and duplicates count once because only contains is checked.
     */
    public static String getLoopText(List<Integer> days, Context context) {
        String result = "";
        if (ArrayUtils.isEmpty(days)) {
            return result;
        }
        // i counts all selected days and workdays counts Monday to Friday; the two overrides at
        // the end rely on both.
        int i = 0;
        int workdays = 0;

        if (days.contains(1)) {
            result += (context.getString(R.string.kidswatch_monday) + "、");
            i++;
            workdays++;
        }
        if (days.contains(2)) {
            result += (context.getString(R.string.kidswatch_tuesday) + "、");
            i++;
            workdays++;
        }
        if (days.contains(3)) {
            result += (context.getString(R.string.kidswatch_wednesday) + "、");
            i++;
            workdays++;
        }
        if (days.contains(4)) {
            result += (context.getString(R.string.kidswatch_thursday) + "、");
            i++;
            workdays++;
        }
        if (days.contains(5)) {
            result += (context.getString(R.string.kidswatch_friday) + "、");
            i++;
            workdays++;
        }
        if (days.contains(6)) {
            result += (context.getString(R.string.kidswatch_saturday) + "、");
            i++;
        }
        if (days.contains(7)) {
            result += (context.getString(R.string.kidswatch_sunday) + "、");
            i++;
        }
        // Every name ends in the one-character separator, so exactly one character is cut.
        if (!result.isEmpty()) {
            result = result.substring(0, result.length() - 1);
        }
        // All seven days become the everyday string. Exactly Monday to Friday with no weekend day
        // becomes the Monday-to-Friday string, so [1,2,3,4,5] matches but [1,2,3,4,5,6] does not.
        if (i == 7) {
            result = context.getString(R.string.kidswatch_everyday);
        }
        if (workdays == 5 && i == workdays) {
            result = context.getString(R.string.kidswatch_mon_to_fri);
        }
        return result;
    }

    /**
     * An empty list, or one with no day in 1 to 7, gives the not-repeat string instead of empty
     * text.
     */
    public static String getLoopTextWithNoRepeat(List<Integer> days, Context context) {
        String two = getLoopText(days, context);
        if (TextUtils.isEmpty(two)) {
            return context.getString(R.string.kidswatch_not_repeat);
        }
        return two;
    }

    /**
     * The same fallback as above, but with the single-time string.
     */
    public static String getLoopTextWithSingle(List<Integer> days, Context context) {
        String one = getLoopText(days, context);
        if (TextUtils.isEmpty(one)) {
            return context.getString(R.string.kidswatch_single_time);
        }
        return one;
    }

    /**
     * Compares the hour, then the minute, so equal times count as over: "08:30" against "08:30" is
     * true. "22:00" against "06:00" is also true, as there is no wrap past midnight. Unparseable
     * input gives false.
     */
    public static boolean isStartTimeOverEndTime(String startTime, String endTime) {
        try {
            int startHour = Integer.parseInt(startTime.split(":")[0]);
            int startMinute = Integer.parseInt(startTime.split(":")[1]);

            int endHour = Integer.parseInt(endTime.split(":")[0]);
            int endMinute = Integer.parseInt(endTime.split(":")[1]);

            if (startHour > endHour) {
                return true;
            } else if (startHour == endHour) {
                return startMinute >= endMinute;
            }
            return false;
        } catch (Exception exception) {
            return false;
        }

    }

}
