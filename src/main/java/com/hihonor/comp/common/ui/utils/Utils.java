/*
 * Groups unrelated static helpers: date formatting, days in a month, an API level check, an
 * accessibility announcement, a process-wide stored height, and lookup of the device product ID.
 * The product ID comes from the cached device info model in the Chinese area and otherwise from
 * device-info JSON kept in internal storage, parsed by getMbbDeviceInfo. Date formatting writes
 * through one shared StringBuilder and Formatter pair.
 */
package com.hihonor.comp.common.ui.utils;

import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * @Description Utils.
 */
public class Utils {
    private final static String TAG = Utils.class.getSimpleName();

    private static final StringBuilder STRING_BUILDER = new StringBuilder(50);

    /**
     * Formatter writes into STRING_BUILDER, so formatDate's text lives in that shared buffer until
     * the next call resets it.
     */
    private static final Formatter FORMATTER = new Formatter(STRING_BUILDER, Locale.ENGLISH);

    /**
     * Static, so every caller in the process shares one value; it stays 0 until setHeight is
     * called.
     */
    private static int sHeight = 0;

    private static final int FEBRUARY_MIN = 28;

    private static final int FEBRUARY_MAX = 29;

    private static final int LEAP_YEAR = 4;

    private static final int MONTH_MIN = 30;

    private static final int MONTH_MAX = 31;

    public static String formatDate(Calendar day, int dateFormatFlags) {
        // A null calendar gives an empty string; otherwise its epoch milliseconds are formatted
        // with the same flags.
        if (day == null) {
            return "";
        }
        final long millis = day.getTimeInMillis();
        return formatDate(millis, dateFormatFlags);
    }

    /**
     * Formats a date or a time range according to the local conventions.
     */
    public static String formatDate(long millis, int formatStyle) {
        // Formatter appends, so the buffer is emptied first; without this each result would carry
        // all earlier ones in front of it.
        STRING_BUILDER.setLength(0);
        // Passing the same value as start and end formats a single instant rather than a range, in
        // the device's default time zone.
        return DateUtils.formatDateRange(null, FORMATTER, millis, millis, formatStyle,
                TimeZone.getDefault().getID()).toString();
    }

    /**
     * 判断是否是 HW WiFi Tender
     */
    public static boolean isHwWiFiExTender() {
        // Returns false for every caller.
        return false;
    }

    /**
     * 根据品牌名称查找图片资源
     *
     * @param itemMap 品牌资源对比字典
     * @param brand 品牌名称
     * @return 图片资源ID，未找到时返回0
     */
    private static int getBrandImageResource(Map<String, Integer> itemMap, String brand) {
        if (itemMap == null) {
            return 0;
        }
        // Returns the image of the first entry, in the map's iteration order, whose key equals
        // brand ignoring case; a null brand never matches, so the result is 0.
        for (Map.Entry<String, Integer> entry : itemMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            String brandName = entry.getKey();
            int imageIds = entry.getValue();
            if (brand != null && brand.equalsIgnoreCase(brandName)) {
                return imageIds;
            }
        }
        return 0;
    }

    /**
     * Return the number of days in this month.
     *
     * @param months month. [0, 11]
     * @param years years.
     * @return the number of days. EX:30 | 31 | 29 | 28
     */
    public static int getDaysInMonth(int months, int years) {
        // Months use Calendar's zero-based constants. February has 29 days when the year is
        // divisible by 4, so years 24 gives 29 and years 25 gives 28. A value outside 0 to 11
        // throws IllegalArgumentException.
        switch (months) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return MONTH_MAX;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return MONTH_MIN;
            case Calendar.FEBRUARY:
                if (years % LEAP_YEAR == 0) {
                    return FEBRUARY_MAX;
                } else {
                    return FEBRUARY_MIN;
                }
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    private Utils() {
    }

    /**
     * 判断当前系统API级别是否不低于指定级别
     */
    public static boolean checkApiLevel(int level) {
        // True when the running SDK level is at or above the given level; for example, 30 against
        // 29 gives true.
        return android.os.Build.VERSION.SDK_INT >= level;
    }

    public static void tryAccessibilityAnnounce(View view, CharSequence text) {
        // Skips the announcement for a null view instead of throwing.
        if (view != null) {
            view.announceForAccessibility(text);
        }
    }

    public static void setHeight(int height) {
        sHeight = height;
    }

    public static int getHeight() {
        return sHeight;
    }

    public static String getDeviceProId() {
        String prodId;
        // The region check decides which source is read, with no fallback to the other; a missing
        // model or missing smart device info yields an empty string.
        if (App.isChineseArea()) {
            LogUtil.debug(TAG, "is chinese version");
            DeviceInfoEntityModel local = CommonUtil.getCacheDeviceInfoModel();
            if (local != null && local.getSmartDevInfo() != null) {
                prodId = local.getSmartDevInfo().getProdId();
                return prodId;
            }
        } else {
            DeviceInfoEntityModel local = getMbbDeviceInfo();
            if (local != null && local.getSmartDevInfo() != null) {
                prodId = local.getSmartDevInfo().getProdId();
                return prodId;
            }
        }
        return "";
    }

    public static DeviceInfoEntityModel getMbbDeviceInfo() {
        // Reads the stored JSON under a fixed key and parses it with DeviceInfoBuilder; an empty
        // string, or a parse result of another type, yields null.
        String cacheJson = DataBaseApi.getInternalStorage("cur_hilink_info2");
        if (!TextUtils.isEmpty(cacheJson)) {
            BaseEntityModel response = new DeviceInfoBuilder().makeResponseEntity(cacheJson);
            if (response instanceof DeviceInfoEntityModel) {
                return (DeviceInfoEntityModel) response;
            }
        }
        return null;
    }
}
