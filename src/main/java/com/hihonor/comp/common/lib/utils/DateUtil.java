/*
 * Turns dates into strings using SimpleDateFormat patterns. Each method builds its own formatter
 * on every call, so no formatter instance is shared between threads. Empty or null input gives an
 * empty string instead of an exception. getLocalTime also swallows parse failures and returns an
 * empty string. Locale handling differs between methods: some fix Locale.ENGLISH, while
 * getCurrentDate and getLocalTime use the device default.
 */
package com.hihonor.comp.common.lib.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * DateUtil
 */
public class DateUtil {
    /**
     * "yyyy-MM-dd"
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 格式数据（MM/dd）
     */
    public static final String LOCAL_DATE_FORMAT = "MM/dd";

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * yyyyMMddHHmmss
     */
    private static final String TIME_FORMAT_NO_SPACE = "yyyyMMddHHmmss";

    /**
     * DateUtil class
     */
    private static final String TAG = DateUtil.class.getSimpleName();

    /**
     * 私有构造方法
     */
    private DateUtil() {
    }

    /**
     * 将Date转时间
     *
     * @param format 时间格式
     * @param date 时间
     * @return 已格式化时间
     */
    public static String convertDateToString(String format, Date date) {
        // An empty pattern or a null date returns "" before any formatter is built.
        if (TextUtils.isEmpty(format) || date == null) {
            return "";
        }

        // Locale.ENGLISH keeps digits and month names the same whatever the device locale. An
        // invalid pattern still throws IllegalArgumentException, which is not caught.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        return dateFormat.format(date);
    }

    /**
     * 返回当前日期
     *
     * @return 当前日期
     */
    public static String getCurrentDate() {
        Date date = new Date();
        // No locale is passed here, so the device default locale applies, unlike the other
        // formatting methods in this class.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.format(date);
    }

    /**
     * 返回当前时间
     *
     * @return 当前时间
     */
    public static String getCurrentTime() {
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        // The pattern gives 14 digits with no separators, in the default time zone.
        return new SimpleDateFormat(TIME_FORMAT_NO_SPACE, Locale.ENGLISH).format(date);
    }

    /**
     * 根据time格式转化为时间格式信息（MM/dd）
     *
     * @param timeStr 需要转化的时间
     * @return 转化后时间
     */
    public static String getLocalTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        // Input is parsed and re-formatted with the same MM/dd pattern. Parsing is lenient and
        // reads only the leading part, so "03/07 10:00" gives "03/07", and "13/01" rolls over to
        // "01/01".
        DateFormat sfd = new SimpleDateFormat(LOCAL_DATE_FORMAT, Locale.getDefault());
        String date = "";
        try {
            // If parsing throws ParseException, date keeps its initial "" and that empty string is
            // returned.
            date = sfd.format(sfd.parse(timeStr));
        } catch (ParseException e) {
            LogUtil.warn(TAG, "getLocalTime has exception");
        }
        return date;
    }
}
