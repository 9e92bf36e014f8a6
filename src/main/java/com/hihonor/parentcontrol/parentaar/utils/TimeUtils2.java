/*
 * Formats and derives the times the parent pages show, using the device's default zone and locale.
 * Date strings come from SimpleDateFormat and today-relative values from Calendar. Durations pass
 * through one chain: milliseconds become whole minutes, then hours and minutes, then an "h"/"min"
 * string. Many public methods are thin aliases of each other, so a change to formatElapsedTime or
 * formatHourMinute shows up in every duration text.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date and duration helpers of the parent-control pages: dates are stored as "yyyyMMdd" strings,
 * durations come in milliseconds or minutes.
 */
public final class TimeUtils2 {
    /**
     * Millisecond sizes of a minute, an hour and a day; DAY is a long, so days * DAY in
     * isOlderThanDays multiplies in long arithmetic.
     */
    private static final long MINUTE = 60000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtils2() {
    }

    /**
     * A fresh formatter per call means no SimpleDateFormat instance, which is not thread-safe, is
     * shared between callers.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Today's date, "yyyyMMdd" (or "yyyy-MM-dd" with separators). */
    public static String getCurrentDateString(boolean withSeparator) {
        return format(withSeparator ? "yyyy-MM-dd" : "yyyyMMdd", System.currentTimeMillis());
    }

    public static String getTodayDate() {
        return getCurrentDateString(false);
    }

    public static String getDateStringDaysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries across month and year ends, so on 1 March days=1 gives the last day of
        // February.
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return format("yyyyMMdd", calendar.getTimeInMillis());
    }

    /** The seven days before today, oldest first. */
    public static List<String> getLast7DaysDates() {
        List<String> dates = new ArrayList<>();
        // i runs from 7 down to 1, so today itself is not in the list and the last entry is
        // yesterday.
        for (int i = 7; i >= 1; i--) {
            dates.add(getDateStringDaysAgo(i));
        }
        return dates;
    }

    /**
     * Start of the statistics window of the given number of days that ends today: midnight of
     * the first day (1 gives today's midnight, 7 the midnight six days ago).
     */
    public static long getPeriodStartTime(int days) {
        // Example with days=7: six days of 86400000 ms are taken off today's midnight.
        return getTodayStartMillis() - (days - 1) * 86400000L;
    }

    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int getCurrentMinuteOfDay() {
        Calendar calendar = Calendar.getInstance();
        // Example: 13:45 gives 13*60+45 = 825.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /** Day of the week, 0 for Monday ... 6 for Sunday. */
    public static int getWeekdayIndex() {
        // Calendar numbers Sunday 1 through Saturday 7; adding 5 and taking mod 7 maps Monday (2)
        // to 0 and Sunday (1) to 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    public static int getMinutesSince(long timeStamp) {
        // Integer division truncates toward zero, so 119 seconds count as 1 minute and a future
        // stamp gives a negative count.
        return (int) ((System.currentTimeMillis() - timeStamp) / MINUTE);
    }

    public static int getMinutesBetween(long begin, long end) {
        return (int) ((end - begin) / MINUTE);
    }

    public static boolean isOlderThanDays(long timeStamp, int days) {
        // The comparison is strict, so a stamp exactly days*DAY old is not older.
        return System.currentTimeMillis() - timeStamp > days * DAY;
    }

    /** A duration as a clock time of today, for pickers and FormatTime. */
    public static Calendar durationToCalendar(long durationMillis) {
        Calendar calendar = Calendar.getInstance();
        // Example: 90 minutes (5400000 ms) gives today at 01:30; a duration of a day or more rolls
        // into later dates.
        calendar.setTimeInMillis(getTodayStartMillis() + durationMillis);
        return calendar;
    }

    public static Calendar convertTime(long durationMillis) {
        return durationToCalendar(durationMillis);
    }

    public static String formatDateCompact(long millis) {
        return format("yyyyMMdd", millis);
    }

    public static String formatDateTimeCompact(long millis) {
        return format("yyyyMMddHHmmss", millis);
    }

    public static String formatNowDateTime() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    public static String formatHHmm(long millis) {
        return format("HH:mm", millis);
    }

    public static String formatTimeHHmm(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_TIME);
    }

    /** Time only for today's stamps, the date otherwise. */
    public static String formatDateOrTime(long millis) {
        return DateUtils.isToday(millis) ? format("HH:mm", millis) : format("yyyy/MM/dd", millis);
    }

    public static String formatSmartDateTime(Context context, long millis) {
        int flags = DateUtils.isToday(millis) ? DateUtils.FORMAT_SHOW_TIME
                : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
        return DateUtils.formatDateTime(context, millis, flags);
    }

    public static String formatRelativeDateTime(Context context, long millis) {
        // MINUTE_IN_MILLIS as the minimum resolution keeps the text from counting seconds.
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** "yyyyMMdd" as a date with its weekday. */
    public static String formatDateWithWeekday(Context context, String yyyyMMdd) {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(yyyyMMdd);
            // A string that cannot be parsed is returned as given instead of a formatted date.
            if (date == null) {
                return yyyyMMdd;
            }
            return DateUtils.formatDateTime(context, date.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
        } catch (java.text.ParseException e) {
            return yyyyMMdd;
        }
    }

    /** Hours and minutes, "1 h 5 min", "45 min". */
    public static String formatHourMinute(Context context, int hours, int minutes) {
        // Zero parts are dropped: (1,0) gives "1 h", (0,45) gives "45 min" and (0,0) gives "0
        // min".
        if (hours > 0 && minutes > 0) {
            return String.format(Locale.getDefault(), "%d h %d min", hours, minutes);
        }
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d h", hours);
        }
        return String.format(Locale.getDefault(), "%d min", minutes);
    }

    public static String formatMinutesAsHourMin(Context context, long minutes) {
        // Example: 125 minutes splits into 2 hours and 5 minutes, giving "2 h 5 min".
        return formatHourMinute(context, (int) (minutes / 60), (int) (minutes % 60));
    }

    public static String formatElapsedTime(Context context, long millis) {
        // Negative durations clamp to 0; a positive value under a minute, such as 30000 ms, shows
        // "< 1 min" instead of "0 min".
        long minutes = Math.max(0L, millis) / MINUTE;
        if (millis > 0 && minutes == 0) {
            return String.format(Locale.getDefault(), "< %d min", 1);
        }
        return formatMinutesAsHourMin(context, minutes);
    }

    public static String formatElapsedOrNull(Context context, long millis) {
        // Zero and negative durations give null instead of "0 min".
        return millis <= 0 ? null : formatElapsedTime(context, millis);
    }

    public static String formatDuration(Context context, long millis) {
        return formatElapsedTime(context, millis);
    }

    public static String formatDuration(Context context, int hours, int minutes) {
        return formatHourMinute(context, hours, minutes);
    }

    public static String formatDurationMinutes(Context context, long millis) {
        // Rounds up to whole minutes: 61000 ms gives 2 minutes, while formatElapsedTime would give
        // 1.
        long minutes = (millis + MINUTE - 1) / MINUTE;
        return formatMinutesAsHourMin(context, Math.max(minutes, 0L));
    }

    public static String formatLeftTime(Context context, int minutes) {
        return formatMinutesAsHourMin(context, minutes);
    }

    public static String formatUsageTime(Context context, int minutes) {
        return formatMinutesAsHourMin(context, minutes);
    }

    /** Average per day of a week's (or a day's) total, in milliseconds. */
    public static CharSequence getAverageTimeText(Context context, long totalMillis, boolean isWeek) {
        // A week's total is always divided by 7, however many days had usage; a total of 7 hours
        // gives "1 h".
        return formatElapsedTime(context, isWeek ? totalMillis / 7 : totalMillis);
    }

    public static String getDefaultText() {
        return "";
    }

    public static void appendSizedSpan(SpannableStringBuilder builder, String text, int pxSize) {
        int start = builder.length();
        builder.append(text);
        // The span covers only the text just appended, starting at the builder's old length.
        builder.setSpan(new AbsoluteSizeSpan(pxSize), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void appendTimeSpan(Context context, SpannableStringBuilder builder, long millis) {
        builder.append(formatElapsedTime(context, millis));
    }
}
