/*
 * Holds an hour and minute and renders them as localized text. getTimeDescription writes the pair
 * as an "h:m" string, wraps it in a SceneRunTime and passes it to getIndicatorByTime. That method
 * splits the string again and, following the device's 24-hour setting, returns either "H:MM" or a
 * day-period label plus a 12-hour "h:MM". In right-to-left layouts the digit string is reversed
 * character by character, so "12:30" becomes "03:21".
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset;

import android.content.Context;
import android.text.format.DateFormat;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 时段信息，时:分
 */
public class TimeInfo {

    /**
     * 时
     */
    private int hour;

    /**
     * 分
     */
    private int minute;

    public TimeInfo(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Minutes are zero-padded but hours are not. In 24-hour mode "7:5" becomes "7:05"; in 12-hour
     * mode, hour 19 minute 5 gives the night label, a space and "7:05". The value must contain a
     * colon, because index 1 of the split is read.
     */
    public static String getIndicatorByTime(Context context, SceneRunTime sceneRunTime) {
        boolean is24Hour = DateFormat.is24HourFormat(context);
        String timeValue = sceneRunTime.getValue();
        String[] times = timeValue.split(":");
        int hour = SysUtil.parseIntOrDefault(times[0], 0);
        int minute = SysUtil.parseIntOrDefault(times[1], 0);
        if (is24Hour) {
            String minuteString = minute < 10 ? ("0" + minute) : ("" + minute);
            String timeResult = hour + ":" + minuteString;
            return SysUtil.isRtl() ? reverse(timeResult) : timeResult;
        } else {
            String periodType = getPeriodType(context, hour);
            return periodType + " " + "" + trans24To12Form(hour, minute);
        }
    }

    /**
     * Maps hours 0 to 23 onto day-period labels, with 0 and 23 sharing the midnight label. An hour
     * outside that range yields an empty string.
     */
    private static String getPeriodType(Context context, int hour) {
        if (hour == 0 || hour == 23) {
            return context.getString(R.string.mid_night);
        } else if (hour >= 1 && hour <= 4) {
            return context.getString(R.string.early_morning);
        } else if (hour == 5 || hour == 6) {
            return context.getString(R.string.day_break);
        } else if (hour == 7 || hour == 8) {
            return context.getString(R.string.morning);
        } else if (hour == 9 || hour == 10) {
            return context.getString(R.string.forenoon);
        } else if (hour == 11) {
            return context.getString(R.string.noon);
        } else if (hour >= 12 && hour <= 16) {
            return context.getString(R.string.afternoon);
        } else if (hour == 17 || hour == 18) {
            return context.getString(R.string.evening);
        } else if (hour >= 19 && hour <= 22) {
            return context.getString(R.string.night);
        } else {
            return "";
        }
    }

    /**
     * Reverse the string.
     *
     * @param text The string which will be reversed.
     * @return The reversed string.
     */
    public static String reverse(String text) {
        return new StringBuilder(text).reverse().toString();
    }

    /**
     * Hour 0 becomes 12 and hours above 12 drop by 12, while 12 stays 12: 0:30 gives "12:30" and
     * 15:7 gives "3:07". No AM or PM marker is added, because the period label plays that part.
     */
    private static String trans24To12Form(int hour, int minute) {
        String minStr;
        if (hour == 0) {
            hour = 12;
        } else if (hour > 12) {
            hour -= 12;
        }
        minStr = minute < 10 ? ("0" + minute) : ("" + minute);
        String timeResult = hour + ":" + minStr;
        return SysUtil.isRtl() ? reverse(timeResult) : timeResult;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getTimeDescription(Context context) {
        return getIndicatorByTime(context, new SceneRunTime(0, getTimeFormat()));
    }

    /**
     * Neither field is padded, so 9:05 is written "9:5". Readers split on the colon and parse each
     * part, so padding is not needed.
     */
    public String getTimeFormat() {
        return this.getHour() + ":" + this.getMinute();
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public String toString() {
        return "TimeInfo{" + "hour=" + hour + ", minute=" + minute + '}';
    }
}
