/*
 * Builds the display text for scene conditions and time schedules, and filters device lists by
 * product id. getRepeatIndicator turns a repeat type and date fields into a localized phrase.
 * buildDailyTimeText and buildTimeRangeText extend that phrase with clock times from
 * formatTimeText, sunrise or sunset offsets, or a next-day hint. buildWeekText,
 * isConsecutiveWeekdays and getWeekRangeText turn day keys "1" to "7" into names through the
 * weekStringIds table. splitIntoWordRanges and appendWordRange cut text into NoWrapRange spans for
 * CapsuleTextView. isRapidRepeatClick keeps its debounce state in static fields that every caller
 * shares.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.scene.scenedevice.ca.CAInfoRepo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SceneUxUtils {
    private static final String TAG = "SceneUxUtils";

    /**
     * Time in milliseconds of the previous isRapidRepeatClick call, overwritten on every call.
     */
    public static long lastClickTime;

    /**
     * Bean compared with the incoming one in isRapidRepeatClick to choose between the 300 ms and
     * 500 ms thresholds.
     */
    public static CapsuleTextView.CapsuleBean lastClickedBean;

    /**
     * Maps day keys "1" (Monday) through "7" (Sunday) to string resource ids and is filled by the
     * static block below; get returns null for any other key.
     */
    public static HashMap<String, Integer> weekStringIds = new HashMap(7);

    /**
     * English ordinal forms for days 1 to 3 of the month, indexed by day - 1 in
     * getRepeatIndicator.
     */
    public static final String[] ordinalWords = new String[]{"1st", "2nd", "3rd"};

    static {
        weekStringIds.put("1", R.string.monday_week);
        weekStringIds.put("2", R.string.tuesday_week);
        weekStringIds.put("3", R.string.wednesday_week);
        weekStringIds.put("4", R.string.thursday_week);
        weekStringIds.put("5", R.string.friday_week);
        weekStringIds.put("6", R.string.saturday_week);
        weekStringIds.put("7", R.string.sunday_week);
    }
    /**
     * Returns the first device in list order whose product id matches one of the comma-separated
     * ids, or null when none match or the input is null or empty.
     */
    public static DeviceInfo findFirstValidDevice(String prdId, List<DeviceInfo> list) {
        List<DeviceInfo> devList = filterDevicesByProdIds(prdId, list);

        if (devList.size() == 0) {
            return null;
        }

        return devList.get(0);
    }

    /**
     * Compares only the hour before the first colon and ignores minutes, with unparsable hours
     * treated as 0. Example: begin "22:00" and end "06:30" give 6 <= 22, so the localized next-day
     * text plus a trailing space is returned. "08:10" to "08:50" also returns the hint because
     * both hours are 8.
     */
    public static String getNextDayHint(Context context, SceneRunTime begin, SceneRunTime end) {
        String beginTimeString = begin.getValue();
        int hourBegin =
                SysUtil.parseIntOrDefault(beginTimeString.split(":")[0], 0);
        String endTimeString = end.getValue();

        int hourEnd =
                SysUtil.parseIntOrDefault(endTimeString.split(":")[0], 0);
        if (hourEnd <= hourBegin) {
            return StringUtil.getLocalizedString(context, R.string.next_day) + " ";
        }
        return "";
    }

    /**
     * Reads only the first and last entries, so the days must already be sorted and consecutive,
     * as isConsecutiveWeekdays checks. A span of 7, such as 1..7 or 0..6, gives the every-day
     * text. Any other span gives "first-last" names, where 0 resolves to Sunday through
     * getWeekdayName.
     */
    public static String getWeekRangeText(Context context, List<String> days) {
        int length = days.size();

        if (length == 0) {
            return "";
        }
        int beginDay = Integer.parseInt(days.get(0));
        int endDay = Integer.parseInt(days.get(length - 1));
        if (endDay - beginDay + 1 == 7) {
            return StringUtil.getLocalizedString(context, R.string.every_day);
        } else {
            return getWeekdayName(context, beginDay) + "-"
                    + getWeekdayName(context, endDay);
        }
    }


    /**
     * Repeat codes handled here: 1 workdays, 2 holidays, 3 every day, 4 comma-separated weekday
     * keys, 5 day of month, 6 yearly date, 7 single date. Any other code returns "". Each branch
     * tests a different value, so at most one of them overwrites the initial indicator.
     */
    public static String getRepeatIndicator(Context context,
                                            int repeatType,
                                            int year, int month, int day,
                                            String days) {
        String indicator =
                repeatType == 3 ? StringUtil.getLocalizedString(context, R.string.every_day) :
                        "";
        if (repeatType == 1) {
            indicator =
                    StringUtil.getLocalizedString(context, R.string.scene_effect_condition_work_day);
        }
        if (repeatType == 2) {
            indicator =
                    StringUtil.getLocalizedString(context, R.string.scene_effect_condition_holidays);
        }
        if (repeatType == 4) {
            String[] daysArray = days.split(",");
            ArrayList<String> list = new ArrayList<>(Arrays.asList(daysArray));
            indicator = buildWeekText(context, list);
        }

        // The locale only matters for code 5. Chinese locales use the localized month and day
        // pattern, and all others build an English ordinal phrase.
        boolean isChinese = isChineseLocale(context);

        if (repeatType == 5) {
            if (isChinese) {
                indicator =
                        StringUtil.getLocalizedString(context, R.string.every_month) + day +
                                StringUtil.getLocalizedString(context, R.string.day_view);
            } else {
                // Example: day 2 gives "2nd of the month" and day 15 gives "15th of the month". A
                // day outside 1..31 only logs a warning and leaves the indicator as "".
                if (day > 0 && day <= 3) {
                    indicator = ordinalWords[day - 1] + " of the month";
                } else if (day > 3 && day <= 31) {
                    indicator = day + "th of the month";
                } else {
                    LogUtil.logWarn(TAG, "getIndicatorByRepeat invalid day = " + day);
                }
            }
        }

        if (repeatType == 6) {
            String str =
                    StringUtil.getLocalizedString(context, R.string.every_year);
            // The year field is set to 0 and month is Calendar's zero-based month. FORMAT_NO_YEAR
            // keeps the year out of the text, so only the month and day appear.
            Calendar calendar = Calendar.getInstance();
            calendar.set(0, month, day);

            indicator = str + " " + DateUtils.formatDateTime(context,
                    calendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        }
        if (repeatType == 7) {
            Calendar calendar = Calendar.getInstance();
            // month goes straight to Calendar, so callers must pass it zero-based (0 = January).
            // The time of day is whatever getInstance captured.
            calendar.set(year, month, day);
            indicator = DateUtils.formatDateTime(context,
                    calendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        }

        return indicator;
    }

    /**
     * Expects a value with a colon, such as "7:5", because times[1] is read without a check. In
     * 24-hour mode only the minutes are zero-padded: 7:05 gives "7:05", and in RTL it is reversed
     * character by character to "50:7". In 12-hour mode the day-period name comes first, so 13:05
     * gives the afternoon text and " 1:05".
     */
    public static String formatTimeText(Context context, SceneRunTime sceneRunTime) {
        boolean is24Hour = DateFormat.is24HourFormat(context);
        String value = sceneRunTime.getValue();
        String[] times = value.split(":");

        int hour = SysUtil.parseIntOrDefault(times[0], 0);
        int min = SysUtil.parseIntOrDefault(times[1], 0);

        if (is24Hour) {
            String minuteText = min < 10 ? "0" + min : min + "";
            String suffix = hour + ":" + minuteText;
            if (SysUtil.isRtl()) {
                suffix = reverseString(suffix);
            }
            return suffix;
        } else {
            String daytimeName = getDayPeriodName(context, hour);
            String timeName = formatTwelveHourTime(hour, min);
            return daytimeName + " " + timeName;
        }
    }

    /**
     * Buckets the hours 0..23 into named periods, with 0 and 23 both treated as midnight. Any hour
     * outside 0..23 returns "".
     */
    public static String getDayPeriodName(Context context, int hour) {
        String res = "";

        if (hour == 0 || hour == 23) {
            res = StringUtil.getLocalizedString(context, R.string.mid_night);
        } else if (hour >= 1 && hour <= 4) {
            res = StringUtil.getLocalizedString(context, R.string.early_morning);
        } else if (hour == 5 || hour == 6) {
            res = StringUtil.getLocalizedString(context, R.string.day_break);
        } else if (hour == 7 || hour == 8) {
            res = StringUtil.getLocalizedString(context, R.string.morning);
        } else if (hour == 9 || hour == 10) {
            res = StringUtil.getLocalizedString(context, R.string.forenoon);
        } else if (hour == 11) {
            res = StringUtil.getLocalizedString(context, R.string.noon);
        } else if (hour >= 12 && hour <= 16) {
            res = StringUtil.getLocalizedString(context, R.string.afternoon);
        } else if (hour == 17 || hour == 18) {
            res = StringUtil.getLocalizedString(context, R.string.evening);
        } else if (hour >= 19 && hour <= 22) {
            res = StringUtil.getLocalizedString(context, R.string.night);
        }

        return res;
    }

    /**
     * propertyType 1 selects the condition UI list and any other value the action list. The method
     * finds the entry whose name equals propertyId, then the list value whose value equals
     * propertyValueName, and returns that value's name. The loops never break, so the last match
     * wins. A null info, an empty argument or no match gives "".
     */
    public static String getPropertyValueName(DeviceCAInfo info, String propertyId, String propertyValueName, int propertyType) {
        List<DeviceCaPropertyInfo> uiInfos;
        String propertyValue = "";
        if (info != null && !TextUtils.isEmpty(propertyId) && !TextUtils.isEmpty(propertyValueName)) {
            if (propertyType == 1) {
                uiInfos = info.getConditionUIInfo();
            } else {
                uiInfos = info.getActionUIInfo();
            }

            for (DeviceCaPropertyInfo uiInfo : uiInfos) {
                if (propertyId.equals(uiInfo.getName())) {
                    List<ListValue> values = uiInfo.getListValue();

                    for (ListValue item : values) {
                        if (propertyValueName.equals(item.getValue())) {
                            propertyValue = item.getName();
                        }
                    }
                }
            }
        }

        return propertyValue;
    }

    /**
     * timeType 0 is a fixed clock time, 1 a sunrise offset, -1 the unspecified-time text, and any
     * other value a sunset offset. result is an output list and is filled only in the timeType 0
     * branch.
     */
    public static String buildDailyTimeText(Context context, DailyTime dailyTime, List<CapsuleTextView.NoWrapRange> result) {
        if (dailyTime == null) {
            return "";
        }

        StringBuilder indicatorBuilder = new StringBuilder();
        String seperator = " ";
        int timeType = dailyTime.getTimeType();
        int repeat = dailyTime.getRepeat();
        String weekDays = dailyTime.getDaysOfWeek();
        int year = dailyTime.getYear();
        int month = dailyTime.getMonth();
        int day = dailyTime.getDay();

        String repeatIndicator = getRepeatIndicator(context, repeat, year, month, day, weekDays);

        if (timeType == 0) {
            // The word ranges index into repeatIndicator, which starts the returned text, so their
            // offsets stay valid in the final string.
            result.addAll(splitIntoWordRanges(repeatIndicator));
            SceneRunTime sceneRunTime = dailyTime.getTime();
            String timeText = SceneUxUtils.formatTimeText(context, sceneRunTime);
            CapsuleTextView.NoWrapRange noWrapRange = new CapsuleTextView.NoWrapRange();
            String indicator = indicatorBuilder.append(repeatIndicator).append(seperator).append(timeText).toString();
            // The time follows the repeat text and one space, so its inclusive range is
            // repeatIndicator.length() + 1 to the last character. Example: "Every day" (9 chars) +
            // " " + "7:05" gives 10..13.
            noWrapRange.setFromIdx(repeatIndicator.length() + 1);
            noWrapRange.setToIdx(indicator.length() - 1);
            result.add(noWrapRange);
            return indicator;
        } else if (timeType == 1) {
            String indicator;
            // Magnitudes below 60 use the minute unit. Exactly 60 and 120 are shown as 1 and 2
            // with the hour unit. Example: -30 gives the repeat text, a space, the before-sunrise
            // text, "30" and the minute unit.
            int deltaTime = dailyTime.getDeltaTime();
            int value = Math.abs(deltaTime);
            if (value == 60) {
                value = 1;
            } else if (value == 120) {
                value = 2;
            }
            String unit = StringUtil.getLocalizedString(context, Math.abs(deltaTime) < 60 ? R.string.minute : R.string.hour);
            // Both 0 and -1 mean "at sunrise" with no number shown. Values below -1 are before
            // sunrise and values above 0 are after it.
            if (deltaTime != 0 && deltaTime != -1) {
                if (deltaTime < -1) {
                    indicator = indicatorBuilder.append(repeatIndicator)
                            .append(seperator)
                            .append(StringUtil.getLocalizedString(context, R.string.before_sun_rise))
                            .append(value)
                            .append(unit).toString();
                } else {
                    indicator = indicatorBuilder.append(repeatIndicator)
                            .append(seperator)
                            .append(StringUtil.getLocalizedString(context, R.string.after_sun_rise))
                            .append(value)
                            .append(unit).toString();
                }
            } else {
                indicator = indicatorBuilder.append(repeatIndicator)
                        .append(seperator)
                        .append(StringUtil.getLocalizedString(context, R.string.sun_rise))
                        .toString();
            }

            return indicator;
        }

        String indicator;
        if (timeType == -1) {
            indicator = indicatorBuilder.append(repeatIndicator).append(seperator)
                    .append(StringUtil.getLocalizedString(context, R.string.specify_the_time)).toString();
        } else {
            // Uses the same offset scheme as the sunrise branch: 60 and 120 become 1 and 2 hours,
            // and 0 or -1 means exactly at sunset.
            int deltaTime = dailyTime.getDeltaTime();
            int value = Math.abs(deltaTime);
            if (value == 60) {
                value = 1;
            } else if (value == 120) {
                value = 2;
            }
            String unit = StringUtil.getLocalizedString(context, Math.abs(deltaTime) < 60 ? R.string.minute : R.string.hour);
            if (deltaTime != 0 && deltaTime != -1) {
                if (deltaTime < -1) {
                    indicator = indicatorBuilder.append(repeatIndicator)
                            .append(seperator)
                            .append(StringUtil.getLocalizedString(context, R.string.before_sun_set))
                            .append(value)
                            .append(unit).toString();
                } else {
                    indicator = indicatorBuilder.append(repeatIndicator)
                            .append(seperator)
                            .append(StringUtil.getLocalizedString(context, R.string.after_sun_set))
                            .append(value)
                            .append(unit).toString();
                }
            } else {
                indicator = indicatorBuilder.append(repeatIndicator)
                        .append(seperator)
                        .append(StringUtil.getLocalizedString(context, R.string.sun_set))
                        .toString();
            }
        }

        return indicator;
    }

    /**
     * timeType 0 returns only the repeat phrase. Otherwise the result is phrase, space, start,
     * "-", next-day hint (which brings its own trailing space when present), space, end.
     */
    public static String buildTimeRangeText(Context context, TimeRange timeRange) {
        int timeType = timeRange.getTimeType();
        int repeat = timeRange.getRepeat();
        String weekDays = timeRange.getDaysOfWeek();
        int year = timeRange.getYear();
        int month = timeRange.getMonth();
        int day = timeRange.getDay();

        StringBuilder indicatorBuilder = new StringBuilder();
        String space = " ";
        String slash = "-";

        String indicator = getRepeatIndicator(context, repeat, year, month, day, weekDays);

        if (timeType == 0) {
            return indicator;
        }

        SceneRunTime startSceneRunTime = timeRange.getStartTime();
        SceneRunTime endSceneRunTime = timeRange.getEndTime();

        String start = formatTimeText(context, startSceneRunTime);
        String end = formatTimeText(context, endSceneRunTime);
        String hint = getNextDayHint(context, startSceneRunTime, endSceneRunTime);

        indicator = indicatorBuilder.append(indicator).
                append(space).
                append(start).
                append(slash).
                append(hint).
                append(space).
                append(end).toString();

        return indicator;
    }

    /**
     * Passes an empty serviceId and propId, so filterValidDevices skips the capability check and
     * matches on product id alone.
     */
    public static List<DeviceInfo> filterDevicesByProdIds(String prdIds, List<DeviceInfo> list) {
        return filterValidDevices(prdIds, "", "", list);
    }

    /**
     * Keeps devices whose product id equals one of the comma-separated ids, in list order. Null
     * entries are skipped. Returns a new list, which is empty when the list or prdIds is null or
     * empty.
     */
    public static List<DeviceInfo> filterValidDevices(String prdIds, String serviceId, String propId, List<DeviceInfo> list) {
        List<DeviceInfo> results = new ArrayList<>();

        if (list == null || list.size() == 0 || TextUtils.isEmpty(prdIds)) {
            LogUtil.logWarn(TAG, "getValidDeviceListByProdId list is null or prdIds is null, prdIds = " + prdIds);
            return results;
        }

        LogUtil.logInfo(TAG, "getValidDeviceListByProdId template scene prdIds = " + SecurityUtil.maskContact(prdIds));
        String[] idArray = prdIds.split(",");

        for (int i = 0; i < list.size(); i++) {
            String prdId = "";
            DeviceInfo deviceInfo = list.get(i);

            if (deviceInfo == null) {
                continue;
            }
            // The capability check runs only when serviceId and propId are both non-empty. A match
            // in either the action or the condition UI info keeps the device.
            if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(propId)) {
                boolean bFind = false;
                // Capability info is looked up by product id and device id in the CAInfoRepo cache
                // only.
                DeviceCAInfo deviceCAInfo = CAInfoRepo.getInstance().getCachedInfo(deviceInfo.getProdId(), deviceInfo.getDevId());

                if (deviceCAInfo != null) {
                    for (DeviceCaPropertyInfo info : deviceCAInfo.getActionUIInfo()) {
                        if (TextUtils.equals(serviceId, info.getServiceId()) && TextUtils.equals(propId, info.getPropertyId())) {
                            bFind = true;
                            break;
                        }
                    }

                    for (DeviceCaPropertyInfo conUiInfo : deviceCAInfo.getConditionUIInfo()) {
                        if (TextUtils.equals(serviceId, conUiInfo.getServiceId()) && TextUtils.equals(propId, conUiInfo.getPropertyId())) {
                            bFind = true;
                            break;
                        }
                    }
                }

                // devices without cached capability info are not filtered out
                if (deviceCAInfo != null && !bFind) {
                    continue;
                }
            }

            // A device is added once for each matching id, so an id repeated in prdIds adds the
            // device more than once. A device with an empty product id keeps prdId as "" and
            // matches only an empty id entry.
            for (String valiId : idArray) {
                if (!TextUtils.isEmpty(deviceInfo.getProdId())) {
                    prdId = deviceInfo.getProdId();
                    LogUtil.logInfo(TAG, "getValidDeviceListByProdId device prdId = " + SecurityUtil.maskContact(prdId));
                }

                if (prdId.equals(valiId)) {
                    results.add(deviceInfo);
                }
            }
        }

        return results;
    }

    /**
     * 0 is mapped to key "7", so week lists shifted to begin with Sunday as "0" still resolve to
     * Sunday's name.
     */
    public static String getWeekdayName(Context context, int day) {
        String key = day == 0 ? 7 + "" : day + "";
        return StringUtil.getLocalizedString(context, weekStringIds.get(key));
    }

    public static String getWeekdayNameByKey(Context context, String key) {
        return StringUtil.getLocalizedString(context, weekStringIds.get(key));
    }

    /**
     * Changes the caller's list in place when its last key is "7". Consecutive runs are shown as a
     * range: ["1","2","7"] becomes ["0","1","2"], giving the every-week text, "-" and the
     * Sunday-to-Tuesday range. Other sets are listed by name with Sunday moved first:
     * ["1","3","7"] becomes ["7","1","3"] and gives Sunday, Monday, Wednesday joined by commas.
     */
    public static String buildWeekText(Context context, ArrayList<String> weekDays) {
        StringBuilder indicatorBuilder = new StringBuilder();
        String indicator;
        String slash = "-";
        String seperator = ",";

        String everyWeek = StringUtil.getLocalizedString(context, R.string.every_week) + slash;
        int listSize = weekDays.size();

        if (isConsecutiveWeekdays(context, weekDays)) {
            if (weekDays.get(listSize - 1).equalsIgnoreCase("7")) {
                weekDays.remove(listSize - 1);
                weekDays.add(0, "0");
            }
            indicator = indicatorBuilder.append(everyWeek).append(getWeekRangeText(context, weekDays)).append(seperator).toString();
            // Removes the comma appended just above, so the text ends with the range.
            indicator = indicator.substring(0, indicator.length() - 1);
        } else {
            if (weekDays.get(listSize - 1).equalsIgnoreCase("7")) {
                weekDays.remove(listSize - 1);
                weekDays.add(0, "7");
            }

            for (int i = 0; i < listSize; i++) {
                if (i == listSize - 1) {
                    indicatorBuilder.append(getWeekdayNameByKey(context, weekDays.get(i)));
                } else {
                    indicatorBuilder.append(getWeekdayNameByKey(context, weekDays.get(i))).append(seperator);
                }
            }

            indicator = indicatorBuilder.toString();
        }
        return indicator;
    }

    /**
     * Skips spaces from fromIndex, then takes the following run of non-space characters. It adds a
     * word-break NoWrapRange with an inclusive end of toIndex - 1 and returns the index just after
     * the word. Example: for "Every day" from 0, the range is 0..4 "Every" and it returns 5; the
     * next call gives 6..8 "day" and returns 9. If only spaces remain, the range has empty content
     * and toIdx = fromIndex - 1.
     */
    public static int appendWordRange(String text, List<CapsuleTextView.NoWrapRange> result, int fromIndex) {
        int length = text.length();
        String empty = " ";

        for (; fromIndex < length; fromIndex++) {
            String word = text.substring(fromIndex, fromIndex + 1);
            if (!word.equalsIgnoreCase(empty)) {
                break;
            }
        }
        int toIndex = fromIndex;
        for (int i = fromIndex; i < length; i++) {
            String word = text.substring(i, i + 1);
            if (word.equalsIgnoreCase(empty)) {
                break;
            }
            toIndex = i + 1;
        }

        CapsuleTextView.NoWrapRange noWrapRange = new CapsuleTextView.NoWrapRange();
        noWrapRange.setWordBreak(true);
        noWrapRange.setFromIdx(fromIndex);
        noWrapRange.setToIdx(toIndex - 1);
        noWrapRange.setContent(text.substring(fromIndex, toIndex));
        result.add(noWrapRange);

        return toIndex;
    }

    /**
     * appendWordRange runs once before the length check, so an empty string yields one empty
     * range, while null yields an empty list.
     */
    public static List<CapsuleTextView.NoWrapRange> splitIntoWordRanges(String text) {
        List<CapsuleTextView.NoWrapRange> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        int length = text.length();
        int idx = appendWordRange(text, result, 0);
        while (idx < length) {
            idx = appendWordRange(text, result, idx);
        }

        return result;
    }

    /**
     * Returns true when the gap since the previous call is positive and under 300 ms for a bean
     * equal to lastClickedBean, or under 500 ms otherwise. Every call resets lastClickTime, so
     * each gap is measured from the previous call whether or not it was accepted.
     */
    public static boolean isRapidRepeatClick(CapsuleTextView.CapsuleBean capsuleBean) {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (capsuleBean != null && capsuleBean.equals(lastClickedBean)) {
            lastClickedBean = capsuleBean;
            flag = diff > 0 && diff < 300;
        } else {
            flag = diff > 0 && diff < 500;
        }

        return flag;
    }

    /**
     * True only for language "zh" with country CN, TW, HK or MO. A null context gives false.
     */
    public static boolean isChineseLocale(Context context) {
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        String language = config.locale.getLanguage();
        String country = config.locale.getCountry();

        boolean flag = "CN".equals(country) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);

        return "zh".equals(language) && flag;
    }

    /**
     * Works on a shallow clone so the caller's list keeps its order. Fewer than 3 entries give
     * false. A trailing "7" is moved to the front as "0", so [1,2,7] checks as [0,1,2] and passes.
     * Each value must be exactly the previous one + 1, and keys that are not numbers throw
     * NumberFormatException.
     */
    public static boolean isConsecutiveWeekdays(Context context, ArrayList<String> weekDaysString) {
        if (weekDaysString == null || weekDaysString.size() < 3) {
            return false;
        }
        Object clone = weekDaysString.clone();
        ArrayList<String> arrayList = new ArrayList<>();
        if (clone instanceof ArrayList) {
            arrayList = (ArrayList<String>) clone;
        }

        if (arrayList.get(arrayList.size() - 1).equalsIgnoreCase("7")) {
            arrayList.remove(arrayList.size() - 1);
            arrayList.add(0, "0");
        }

        int weekDayTemp = Integer.parseInt(arrayList.get(0));
        for (int i = 1; i < arrayList.size(); i++) {
            int value = Integer.parseInt(arrayList.get(i));

            if (value != weekDayTemp + 1) {
                return false;
            }

            weekDayTemp = value;
        }

        return true;
    }

    /**
     * Used to flip formatted times character by character for RTL layouts.
     */
    public static String reverseString(String source) {
        return new StringBuilder(source).reverse().toString();
    }

    /**
     * Hour 0 becomes 12, hours 13..23 become 1..11, and 12 stays 12; minutes are zero-padded.
     * Example: 0:07 gives "12:07" and 18:30 gives "6:30". No AM/PM marker is added here.
     */
    public static String formatTwelveHourTime(int hour, int minute) {
        String suffix = "";

        if (hour == 0) {
            hour = 12;
        } else if (hour > 12) {
            hour -= 12;
        }

        String minuteText = minute < 10 ? "0" + minute : minute + "";
        suffix = hour + ":" + minuteText;

        if (SysUtil.isRtl()) {
            suffix = reverseString(suffix);
        }

        return suffix;
    }
}
