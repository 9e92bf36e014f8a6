package com.hihonor.parentcontrol.parentaar.tools.barchart;

import android.content.Context;
import android.util.TypedValue;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Axes of the usage bar charts: x positions and labels (hours of a day, the last seven days), the
 * value axis ceiling and its three labels (zero, half, top) for durations or counts.
 */
public final class BarChartUtils {
    public static final int PRIMARY_BAR_COLOR = R.color.magic_accent;

    public static final int SECONDARY_BAR_COLOR = R.color.magic_color_9;

    public static final int BAR_CHART_COLOR = R.color.magic_accent;

    public static final int GRAY_COLOR = R.color.magic_gray_4;

    private static final long MINUTE = 60000L;

    /** Steps of the duration axis ceiling, in minutes. */
    private static final int[] STEP_MINUTES = {2, 10, 20, 30, 60, 120, 240, 360, 480, 720, 960, 1440};

    private BarChartUtils() {
    }

    /** 0, 1, ..., count - 1. */
    public static ArrayList<Integer> getRangeIndices(int count) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(i);
        }
        return list;
    }

    /** The x positions for data of the given granularity (24 hourly or 7 daily values). */
    public static ArrayList<Integer> getAxisIndices(int granularity) {
        return getRangeIndices(granularity > 0 ? granularity : 24);
    }

    /** count copies of value. */
    public static ArrayList<Integer> getScaleValues(int count, int value) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(value);
        }
        return list;
    }

    /** Hour marks of a day's axis, one every six hours. */
    public static ArrayList<String> getTimeLabels(Context context) {
        ArrayList<String> labels = new ArrayList<>();
        for (int hour = 0; hour <= 24; hour += 6) {
            labels.add(String.format(Locale.getDefault(), "%02d:00", hour));
        }
        return labels;
    }

    /** Short weekday names of the last seven days, today last. */
    public static ArrayList<String> getWeekLabels(Context context) {
        ArrayList<String> labels = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        for (int i = 0; i < 7; i++) {
            labels.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return labels;
    }

    /** The duration axis ceiling for a largest value (ms): the first step at or above it. */
    public static int getStepMillis(int maxMillis) {
        for (int step : STEP_MINUTES) {
            if (maxMillis <= step * MINUTE) {
                return (int) (step * MINUTE);
            }
        }
        long minutes = (maxMillis + MINUTE - 1) / MINUTE;
        return (int) (((minutes + 119) / 120) * 120 * MINUTE);
    }

    /** Labels of the duration axis: zero, half and the ceiling. */
    public static ArrayList<String> getDurationLabels(Context context, int maxMillis) {
        int top = getStepMillis(maxMillis);
        ArrayList<String> labels = new ArrayList<>();
        labels.add("0");
        labels.add(TimeUtils2.formatElapsedTime(context, top / 2));
        labels.add(TimeUtils2.formatElapsedTime(context, top));
        return labels;
    }

    /** A count axis ceiling: the value rounded up to an even number, at least 2. */
    public static int roundUpToEven(int value) {
        if (value <= 0) {
            return 2;
        }
        return value % 2 == 0 ? value : value + 1;
    }

    /** Labels of a count axis: zero, half and the ceiling. */
    public static ArrayList<String> getCountLabels(Context context, int maxValue) {
        int top = roundUpToEven(maxValue);
        ArrayList<String> labels = new ArrayList<>();
        labels.add("0");
        labels.add(String.valueOf(top / 2));
        labels.add(String.valueOf(top));
        return labels;
    }

    public static int dipToPx(Context context, float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
