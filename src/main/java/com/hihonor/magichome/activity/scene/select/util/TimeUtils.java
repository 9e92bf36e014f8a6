/*
 * Formats millisecond durations as clock strings and as localized hour, minute and second text,
 * and rounds floats to hundredths. Negative inputs are clamped to 0 first. The two clock
 * formatters write into the shared static builders and clear them on each call, so the returned
 * String is the result to keep.
 */
package com.hihonor.magichome.activity.scene.select.util;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.scene.select.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TimeUtils {
    /**
     * Shared by every call of formatClockOptionalHours, and its content is replaced on each call.
     */
    public static final StringBuilder hmsBuilder = new StringBuilder(8);
    /**
     * Shared by every call of formatWithCentiseconds, and reset on each call.
     */
    public static final StringBuilder hmsMsBuilder = new StringBuilder(8);

    /**
     * Going through Float.toString uses the decimal digits as printed. The quotient keeps two
     * places with half-up rounding, so 5f gives 0.05 and 12.5f gives 0.13.
     */
    public static float divideByHundred(float pre) {
        BigDecimal thisBd = new BigDecimal(Float.toString(pre));
        BigDecimal pbd = new BigDecimal(Float.toString(100f));
        return thisBd.divide(pbd, 2, RoundingMode.HALF_UP).floatValue();
    }

    public static String formatWithCentiseconds(long timeMs, boolean showHour) {
        if (timeMs < 0) {
            timeMs = 0;
        }

        // Each field is the remainder within its unit, so 3,723,456 ms gives 1 h, 2 min, 3 s and
        // 45 cs.
        long centiseconds = (timeMs % 1000) / 10;
        long seconds = (timeMs % (60 * 1000)) / 1000;
        long minutes = (timeMs % (60 * 60 * 1000)) / (60 * 1000);
        long hour = timeMs / (60 * 60 * 1000);

        hmsMsBuilder.setLength(0);
        // When hours are shown and nonzero, the output is HH:mm:ss without centiseconds, for
        // example 01:02:03. Otherwise it is mm:ss.cc, for example 02:03.45.
        if (showHour && hour > 0) {
            if (hour < 10) {
                hmsMsBuilder.append("0");
            }
            hmsMsBuilder.append(hour).append(":");
            if (minutes < 10) {
                hmsMsBuilder.append("0");
            }
            hmsMsBuilder.append(minutes).append(":");
            if (seconds < 10) {
                hmsMsBuilder.append("0");
            }
            hmsMsBuilder.append(seconds);
        } else {
            if (minutes < 10) {
                hmsMsBuilder.append("0");
            }
            hmsMsBuilder.append(minutes).append(":");
            if (seconds < 10) {
                hmsMsBuilder.append("0");
            }
            hmsMsBuilder.append(seconds).append(".");
            if (centiseconds < 10) {
                hmsMsBuilder.append("0");
            }
            hmsMsBuilder.append(centiseconds);
        }
        return hmsMsBuilder.toString();
    }

    public static String formatDurationText(long durationMs) {
        if (durationMs < 0) {
            durationMs = 0;
        }

        int seconds = (int) ((durationMs % (60 * 1000)) / 1000);
        int minutes = (int) ((durationMs % (60 * 60 * 1000)) / (60 * 1000));
        int hour = (int) (durationMs / (60 * 60 * 1000));
        int centiseconds = (int) ((durationMs % 1000) / 10);

        // Joins seconds and hundredths into one float, so 3 s and 45 cs give 3.45.
        float sec = ((float) seconds) + divideByHundred((float) centiseconds);

        // The hour and minute parts are empty strings unless needed, and minutes appear whenever
        // there is an hour, even 0. With hours, seconds are whole. Without them, the float seconds
        // are used and their truncated value picks the plural form.
        String hourMsg = hour > 0 ? AppUtils.getResources2().getQuantityString(R.plurals.duration_hours, hour, hour) : "";
        String minuteMsg = (hour > 0 || minutes > 0) ? AppUtils.getResources2().getQuantityString(R.plurals.duration_simplify_minutes, minutes, minutes) : "";
        String secondMsg = hour > 0 ? AppUtils.getResources2().getQuantityString(R.plurals.duration_seconds, seconds, seconds) :
                AppUtils.getResources2().getQuantityString(R.plurals.duration_float_seconds, (int) sec, sec);
        return AppUtils.getResources2().getString(R.string.hour_minute_second, hourMsg, minuteMsg, secondMsg);
    }

    /**
     * True when the difference is at least 604,800,000 ms (7 days). A larger second value gives a
     * negative difference and false.
     */
    public static boolean isOneWeekOrMore(long currentTime, long stamInSec) {
        return (currentTime - stamInSec) >= (7 * 24 * 60 * 60 * 1000L);
    }

    /**
     * Always includes hours, so 65,000 ms gives 00:01:05.
     */
    public static String formatClock(long millis) {
        return formatClockOptionalHours(millis, true);
    }

    public static String formatClockOptionalHours(long millis, boolean formatHour) {
        if (millis < 0) {
            millis = 0;
        }

        hmsBuilder.setLength(0);
        long seconds = (millis % (60 * 1000)) / 1000;
        long minutes = (millis % (60 * 60 * 1000)) / (60 * 1000);
        long hour = millis / (60 * 60 * 1000);
        // Hours are written when requested or when nonzero, so 3,725,000 ms with formatHour false
        // still gives 01:02:05.
        if (formatHour || hour > 0) {
            if (hour < 10) {
                hmsBuilder.append('0');
            }
            hmsBuilder.append(hour).append(':');
        }
        if (minutes < 10) {
            hmsBuilder.append('0');
        }
        hmsBuilder.append(minutes).append(':');
        if (seconds < 10) {
            hmsBuilder.append('0');
        }
        hmsBuilder.append(seconds);
        return hmsBuilder.toString();
    }

}
