/*
 * Static helpers that fill a StatisticsRequestPdu in place. Dimension builders append one
 * dimension name to the pdu's pipe-joined list, and granularity builders set the period length
 * plus a begin time and an end time of now. Callers chain several on one pdu, for example
 * buildAppUsageStatType then buildToDayStatGran. Each helper logs and returns without change when
 * given null.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

/**
 * 统计请求数据报的构建工具
 */
public class StatReqPduBuilder {
    private static final String TAG = "StatReqPduBuilder";
    /**
     * Public and non-final, so any reassignment changes the separator for every later join.
     */
    public static String DIMENSION_SPLIT = "|"; // 维度拼接符号
    /**
     * Period lengths passed both as the pdu granularity and to TimeUtils2.getPeriodStartTime: 1
     * backs the today builder and 7 the seven-day one.
     */
    private static int GRANULARITY_DAY = 1;
    private static int GRANULARITY_WEEK = 7;

    /**
     * Private, so the class is used only through its static methods.
     */
    private StatReqPduBuilder() {
    }

    private static void addDimension(@NonNull StatisticsRequestPdu pdu, String dimension) {
        // Appends instead of replacing: an empty or null value becomes appUsage, and a second call
        // then gives appUsage|sightProtect. Repeats are not filtered, so the same builder called
        // twice yields appUsage|appUsage.
        String oldDimension = pdu.getDimension();
        pdu.setDimension(TextUtils.isEmpty(oldDimension)
                ? dimension : oldDimension + DIMENSION_SPLIT + dimension);
    }

    private static void addGranularity(@NonNull StatisticsRequestPdu pdu, int granularity) {
        // Each call overwrites the granularity and both times; endTime is read after beginTime, as
        // current epoch milliseconds in decimal text, so a later call moves the window's end
        // forward.
        pdu.setGranularity(granularity);
        pdu.setBeginTime(String.valueOf(TimeUtils2.getPeriodStartTime(granularity)));
        pdu.setEndTime(String.valueOf(System.currentTimeMillis()));
    }

    public static void buildAppUsageExtraStatType(@NonNull StatisticsRequestPdu pdu) {
        if (pdu == null) {
            Logger2.error(TAG, "buildAppUsageExtraStatType -> get null pdu");
            return;
        }
        addDimension(pdu, "appUsageExtra");
    }

    public static void buildAppUsageStatType(@NonNull StatisticsRequestPdu pdu) {
        if (pdu == null) {
            Logger2.error(TAG, "buildPhoneUsageStatType -> get null pdu");
            return;
        }
        addDimension(pdu, "appUsage");
    }

    public static void buildAppUsageTrackExtendStatType(@NonNull StatisticsRequestPdu pdu) {
        if (pdu == null) {
            Logger2.error(TAG, "buildAppUsageTrackExtendStatType -> get null pdu");
            return;
        }
        addDimension(pdu, "appUsageTrackExtend");
    }

    public static void buildAppUsageTrackStatType(@NonNull StatisticsRequestPdu pdu) {
        if (pdu == null) {
            Logger2.error(TAG, "buildAppUsageTrackStatType -> get null pdu");
            return;
        }
        addDimension(pdu, "appUsageTrack");
    }

    public static void buildChildRecordStatType(@NonNull StatisticsRequestPdu pdu) {
        if (pdu == null) {
            Logger2.error(TAG, "buildSightProtectStatType -> get null pdu");
            return;
        }
        addDimension(pdu, "childRecord");
    }

    public static void buildPhoneUsageStatType(@NonNull StatisticsRequestPdu pdu) {
        if (pdu == null) {
            Logger2.error(TAG, "buildPhoneUsageStatType -> get null pdu");
            return;
        }
        addDimension(pdu, "phoneUsage");
    }

    /**
     * Sets granularity 7 and a window from TimeUtils2.getPeriodStartTime(7) to now.
     */
    public static void buildSevenDayStatGran(@NonNull StatisticsRequestPdu pdu) {
        if (pdu == null) {
            Logger2.error(TAG, "buildSevenDayStatGran -> get null pdu");
            return;
        }
        addGranularity(pdu, GRANULARITY_WEEK);
    }

    /**
     * Adds the sightPostureImInfo dimension; like the other dimension builders it leaves
     * granularity and times untouched.
     */
    public static void buildSightProtectMonthReport(@NonNull StatisticsRequestPdu pdu) {
        if (pdu == null) {
            Logger2.error(TAG, "buildSightProtectStatType -> get null pdu");
            return;
        }
        addDimension(pdu, "sightPostureImInfo");
    }

    public static void buildSightProtectStatType(@NonNull StatisticsRequestPdu pdu) {
        if (pdu == null) {
            Logger2.error(TAG, "buildSightProtectStatType -> get null pdu");
            return;
        }
        addDimension(pdu, "sightProtect");
    }

    /**
     * Sets granularity 1 and a window from TimeUtils2.getPeriodStartTime(1) to now.
     */
    public static void buildToDayStatGran(@NonNull StatisticsRequestPdu pdu) {
        if (pdu == null) {
            Logger2.error(TAG, "buildToDayStatGran -> get null pdu");
            return;
        }
        addGranularity(pdu, GRANULARITY_DAY);
    }
}
