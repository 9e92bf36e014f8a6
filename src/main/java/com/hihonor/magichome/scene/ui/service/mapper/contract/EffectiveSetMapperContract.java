/*
 * Converts the effective-period setting of a scene condition, meaning its active time window,
 * repeat rule and trigger-count limit, between the UI's EffectiveSetInfo and the server's time
 * condition fields. toRequest goes toward the server; toDialogOutput reads server JSON back, with
 * buildRepeatResult and buildPeriodResult producing key, value and display triples whose values
 * use the formats toRequest parses. Weekday numbers are translated both ways by toServerWeekDays
 * and fromServerWeekDays. All members are static with no shared state, but the builders read
 * localized resources through the application context.
 */
package com.hihonor.magichome.scene.ui.service.mapper.contract;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.google.gson.JsonObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.TimeAdditionalConditionReq;
import com.hihonor.magichome.scene.infrastructure.entity.detail.TimeAdditionalConditionBO;
import com.hihonor.magichome.scene.ui.util.StringPluralConvertedUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EffectiveSetMapperContract {
    public static final String TAG = EffectiveSetMapperContract.class.getSimpleName();

    /**
     * Builds the server request from UI settings: the effective state, an optional start and end
     * time, the repeat rule with its date or weekday fields, and the limit count with its period
     * in milliseconds.
     */
    public static TimeAdditionalConditionReq toRequest(EffectiveSetInfo effectiveSetInfo) {
        TimeAdditionalConditionReq condition = new TimeAdditionalConditionReq();
        // Only an all-day setting sends "all"; any other is sent as "part".
        condition.effectiveState = effectiveSetInfo.isEffectiveTime() ? "all" : "part";

        // Times are sent only when both ends exist; the hour is not padded but the minute is, so
        // hour 8 and minute 5 give "8:05".
        if (effectiveSetInfo.getStartTime() != null && effectiveSetInfo.getEndTime() != null) {
            TimeInfo startTime = effectiveSetInfo.getStartTime();
            condition.startTime = startTime.getHour() + ":" + twoDigits(startTime.getMinute());
            TimeInfo endTime = effectiveSetInfo.getEndTime();
            condition.endTime = endTime.getHour() + ":" + twoDigits(endTime.getMinute());
        }

        condition.repeat = effectiveSetInfo.getDataRepeat().getKey();

        String value = effectiveSetInfo.getDataRepeat().getValue();
        switch (condition.repeat) {
            case "perMonth":
            case "perYear":
            case "specifiedDate":
                // The repeat value holds day[-month[-year]] with a zero-based month, as
                // buildRepeatResult writes it.
                String[] split = value.split("-");
                if (split.length == 1) {
                    condition.day = Integer.valueOf(split[0]);
                } else if (split.length == 2) {
                    condition.day = Integer.valueOf(split[0]);
                    // The server month is one-based: value "15-2" gives day 15 and month 3.
                    condition.month = Integer.parseInt(split[1]) + 1;
                } else if (split.length == 3) {
                    condition.day = Integer.valueOf(split[0]);
                    condition.month = Integer.parseInt(split[1]) + 1;
                    condition.year = Integer.valueOf(split[2]);
                }
                break;

            case "weekly":
                condition.daysOfWeek = toServerWeekDays(value);
                break;

            // Repeat rules without date fields, such as everyDay, workingDay and holidays, land
            // here and send only the repeat key.
            default:
                LogUtil.debug(TAG, "Unexpected value");
                break;
        }

        // The times value is "amount,limit,unit" as buildPeriodResult writes it, and must have at
        // least three parts.
        String[] num = effectiveSetInfo.getEffectiveTimes().getValue().split(",");

        int h = UxUtils.parseIntOr(num[0], 0);
        condition.limits = String.valueOf(UxUtils.parseIntOr(num[1], 0));

        // Unit "0" means hours and "1" days: "3,1,0" gives limits "1" and period 10,800,000 ms,
        // "2,2,1" gives 172,800,000 ms, and the unlimited "-1,0,-1" falls to the else branch with
        // limits "0" and period 0.
        String unit = num[2];
        if (StringUtil.isEqual("0", unit)) {
            condition.period = TimeUnit.HOURS.toMillis(h);
        } else if (StringUtil.isEqual("1", unit)) {
            condition.period = TimeUnit.DAYS.toMillis(h);
        } else {
            condition.period = TimeUnit.HOURS.toMillis(0);
            LogUtil.debug(TAG, "Unexpected value");
        }
        return condition;
    }

    /**
     * Parses "H:mm" into a TimeInfo, reading only the first two colon-separated parts; null or
     * colon-less input gives 0:00, and a non-numeric part becomes 0, so "7:xx" gives 7:00.
     */
    public static TimeInfo parseTime(String sitTime) {
        if (sitTime == null) {
            return new TimeInfo(0, 0);
        }
        String[] time = sitTime.split(":");
        if (time.length < 2) {
            return new TimeInfo(0, 0);
        }
        int hour = UxUtils.parseIntOr(time[0], 0);
        int minute = UxUtils.parseIntOr(time[1], 0);
        return new TimeInfo(hour, minute);
    }

    /**
     * Renumbers comma-separated weekdays for the server: 7 becomes 1 and every other day moves up
     * by one, so "1,7" becomes "2,1". Null or empty input gives null, and each entry must be
     * numeric.
     */
    public static String toServerWeekDays(String weekDays) {
        if (weekDays == null || weekDays.length() == 0) {
            return null;
        }

        String[] days = weekDays.split(",");
        String[] results = new String[days.length];
        for (int i = 0; i < days.length; i++) {
            if (StringUtil.isEqual(days[i], "7")) {
                results[i] = "1";
            } else {
                results[i] = String.valueOf(Integer.parseInt(days[i]) + 1);
            }
        }
        return joinWithComma(results);
    }

    /**
     * Rebuilds UI settings from a stored condition's JSON and wraps its description in an editText
     * dialog output whose output field carries the serialized EffectiveSetInfo. Null JSON or a
     * failed Gson conversion returns an empty DialogOutputInfo.
     */
    public static DialogOutputInfo toDialogOutput(JsonObject jsonObject, boolean showTimesAndRepeat) {
        if (jsonObject == null) {
            LogUtil.error(TAG, new String[]{"dtoToVo: jsonObject is null"});
            return new DialogOutputInfo();
        }

        TimeAdditionalConditionBO timeAdditionalConditionReq = GsonUtil.gsonToBean(jsonObject, TimeAdditionalConditionBO.class);

        DialogOutputInfo result;
        if (timeAdditionalConditionReq == null) {
            LogUtil.error(TAG, new String[]{"dtoToVo: timeAdditionalConditionReq is null"});
            return new DialogOutputInfo();
        }

        EffectiveSetInfo effectiveSetInfo = new EffectiveSetInfo();
        // Only the exact string "all" counts as all day.
        effectiveSetInfo.setEffectiveTime(StringUtil.isEqual(timeAdditionalConditionReq.getEffectiveState(), "all"));

        // Start and end times are kept only for a partial-day condition with both ends present.
        if (!effectiveSetInfo.isEffectiveTime() && timeAdditionalConditionReq.getStartTime() != null && timeAdditionalConditionReq.getEndTime() != null) {
            effectiveSetInfo.setEndTime(parseTime(timeAdditionalConditionReq.getEndTime()));
            effectiveSetInfo.setStartTime(parseTime(timeAdditionalConditionReq.getStartTime()));
        }

        effectiveSetInfo.setDataRepeat(buildRepeatResult(timeAdditionalConditionReq.getRepeat(), timeAdditionalConditionReq.getDay(),
                timeAdditionalConditionReq.getMonth(), timeAdditionalConditionReq.getYear(), timeAdditionalConditionReq.getDaysOfWeek()));
        effectiveSetInfo.setEffectiveTimes(buildPeriodResult(timeAdditionalConditionReq.getLimits(), timeAdditionalConditionReq.getPeriod()));
        effectiveSetInfo.setShowTimesAndRepeat(showTimesAndRepeat);
        // The description is localized, so the application context must be available.
        String output = effectiveSetInfo.getDescription(HonorApplication.getAppContext());
        result = DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(output)
                .output(GsonUtil.objectToJsonObject(effectiveSetInfo))
                .build();
        return result;
    }

    /**
     * Turns a server repeat rule into a key, value and display triple: the key is the repeat
     * string, the value is the form toRequest parses back, and the display is a localized label.
     * The first switch maps the string to a case number and the second builds the text; an unknown
     * repeat leaves value and display null.
     */
    public static EffectiveActionResultInfo buildRepeatResult(String repeat, Integer day, Integer month, Integer year, String daysOfWeek) {
        Context context = HonorApplication.getAppContext();
        Resources resources = context.getResources();
        String key = repeat;
        String value = null;
        String display = null;
        int int_key = -1;

        switch (repeat) {
            case "everyDay":
                int_key = 0;
                break;
            case "workingDay":
                int_key = 1;
                break;
            case "holidays":
                int_key = 2;
                break;
            case "weekly":
                int_key = 3;
                break;
            case "perMonth":
                int_key = 4;
                break;
            case "perYear":
                int_key = 5;
                break;
            case "specifiedDate":
                int_key = 6;
                break;
            default:
        }
        switch (int_key) {
            case 0:
                value = resources.getString(R.string.every_day);
                display = value;
                break;

            case 1:
                value = resources.getString(R.string.scene_effect_condition_work_day);
                display = value;
                break;

            case 2:
                value = resources.getString(R.string.scene_effect_condition_holidays);
                display = value;
                break;

            case 3:
                // The value holds UI weekday numbers, and the label comes from
                // UxUtils.formatWeekDays over the same list.
                value = fromServerWeekDays(daysOfWeek);

                ArrayList<String> weekList = new ArrayList<>(Arrays.asList(value.split(",")));
                display = UxUtils.formatWeekDays(context, weekList);
                break;

            case 4:
                // A missing day becomes 0; day 5 gives value "5".
                int _day = day == null ? 0 : day;
                value = String.valueOf(_day);
                display = String.format(Locale.ENGLISH, "%s%d%s", resources.getString(R.string.every_month), _day, resources.getString(R.string.day_view));
                break;

            case 5:
                int _day1 = day == null ? 0 : day;
                // The value month is zero-based and the shown month one-based: day 15, month 3
                // gives value "15-2" and shows month 3; a missing month becomes 0 in both.
                int _month = month == null ? 0 : month - 1;
                int _month_c = month == null ? 0 : month;
                value = String.format(Locale.ENGLISH, "%d-%d", _day1, _month);
                display = String.format(Locale.ENGLISH, "%s-%d%s%d%s", resources.getString(R.string.every_year), _month_c,
                        resources.getString(R.string.chinese_month), _day1, resources.getString(R.string.day_view));
                break;

            case 6:
                int _day2 = day == null ? 0 : day;
                // Day-month-year with a zero-based month, matching the three-part case of
                // toRequest.
                int _month2 = month == null ? 0 : month - 1;
                int _year = year == null ? 0 : year;
                value = String.format(Locale.ENGLISH, "%d-%d-%d", _day2, _month2, _year);

                Calendar pickCalendar = Calendar.getInstance();
                // Calendar months are zero-based as well, so the adjusted month picks the right
                // date; only the date part is formatted.
                pickCalendar.set(_year, _month2, _day2);
                long milliSeconds = pickCalendar.getTimeInMillis();
                display = DateUtils.formatDateTime(context, milliSeconds,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
                break;

            // Reached for repeat strings not listed above; the key is still returned.
            default:
                LogUtil.warn(TAG, new String[]{"Unexpected value: "});
                break;
        }
        EffectiveActionResultInfo effectiveActionResultInfo = new EffectiveActionResultInfo();
        effectiveActionResultInfo.setKey(key);
        effectiveActionResultInfo.setValue(value);
        effectiveActionResultInfo.setDisplay(display);
        return effectiveActionResultInfo;
    }

    /**
     * Turns a server limit count and a period in milliseconds into a key, value and display
     * triple. The value is "amount,limit,unit" with unit 0 for hours and 1 for days, as toRequest
     * reads it; key "regulation" marks the unlimited and preset choices and "customization" the
     * rest.
     */
    public static EffectiveActionResultInfo buildPeriodResult(String limit, Long period) {
        Context context = HonorApplication.getAppContext();
        Resources resources = context.getResources();
        String key;
        String value;
        String display;
        key = "customization";
        // Template for the hour presets, filled with 3, 6 or 12.
        String key1 = resources.getString(R.string.scene_effect_condition_num_specify_time_h_other);
        long milliSeconds = period == null ? 0 : period;
        // A null period counts as 0, and partial hours are dropped, so 5,400,000 ms becomes 1
        // hour.
        int hour = (int) TimeUnit.MILLISECONDS.toHours(milliSeconds);
        // 如果大于等于24认为是天
        int day = 0;
        if (hour >= 24) {
            day = 1;
        }

        int res;
        // From 24 hours up the amount is whole days, with leftover hours dropped: 36 hours gives 1
        // day.
        if (hour >= 24) {
            res = hour / 24;
        } else {
            res = hour;
        }

        String type;
        if (hour >= 24) {
            type = context.getResources().getQuantityString(R.plurals.day, res);
        } else {
            type = context.getResources().getQuantityString(R.plurals.scene_hour, res);
        }

        // Limit "-1" or "0" means unlimited whatever the period, stored as "-1,0,-1".
        if (StringUtil.isEqual("-1", limit) || StringUtil.isEqual("0", limit)) {
            value = String.format(Locale.ENGLISH, "%d,%s,%d", -1, "0", -1);
            display = resources.getString(R.string.scene_effect_condition_unlimited);
            key = "regulation";
        } else if (StringUtil.isEqual("1", limit)) {// 次/小时/天
            // One trigger per 1, 3, 6, 12 or 24 hours matches a preset: 3 hours gives value
            // "3,1,0".
            if (hour == 1) {
                display = resources.getString(R.string.scene_effect_condition_num_specify_time_h_1);
                value = String.format(Locale.ENGLISH, "%d,%s,%d", hour, limit, day);
                key = "regulation";
            } else if (hour == 3) {
                display = String.format(key1, 3);
                value = String.format(Locale.ENGLISH, "%d,%s,%d", hour, limit, day);
                key = "regulation";
            } else if (hour == 6) {
                display = String.format(key1, 6);
                value = String.format(Locale.ENGLISH, "%d,%s,%d", hour, limit, day);
                key = "regulation";
            } else if (hour == 12) {
                display = String.format(key1, 12);
                value = String.format(Locale.ENGLISH, "%d,%s,%d", hour, limit, day);
                key = "regulation";
            } else if (hour == 24) {
                display = resources.getString(R.string.scene_effect_condition_num_specify_time_d);
                // The day preset stores amount 1 with unit 1, giving "1,1,1".
                value = String.format(Locale.ENGLISH, "%d,%s,%d", 1, limit, day);
                key = "regulation";
            } else { // 自定义
                // Any other once-per period is shown in days from 24 hours up: 48 hours gives
                // "2,1,1" under key customization.
                if (hour >= 24) {
                    hour = hour / 24;
                }
                value = String.format(Locale.ENGLISH, "%d,%s,%d", hour, limit, day);
                display = String.format(Locale.ENGLISH, resources.getString(R.string.scene_effect_condition_num_specify_time) + " ", hour,
                        StringPluralConvertedUtil.formatPluralString(HonorApplication.getAppContext(), R.plurals.scene_effect_condition_frequency, UxUtils.parseIntOr(limit, 1)), type);
            }
        } else {
            // Counts above one use the day-or-hour amount: 48 hours with limit "2" gives "2,2,1",
            // which toRequest turns back into 172,800,000 ms. A non-numeric limit is pluralized as
            // 1.
            value = String.format("%d,%s,%d", res, limit, day);
            display = String.format(Locale.ENGLISH, resources.getString(R.string.scene_effect_condition_num_specify_time) + " ", res,
                    StringPluralConvertedUtil.formatPluralString(HonorApplication.getAppContext(), R.plurals.scene_effect_condition_frequency, UxUtils.parseIntOr(limit, 1)), type);
        }
        EffectiveActionResultInfo effectiveActionResultInfo = new EffectiveActionResultInfo();
        effectiveActionResultInfo.setKey(key);
        effectiveActionResultInfo.setValue(value);
        effectiveActionResultInfo.setDisplay(display);
        return effectiveActionResultInfo;
    }

    /**
     * Undoes toServerWeekDays: 1 becomes 7 and every other day moves down by one, so "2,1" becomes
     * "1,7"; null or empty input gives null.
     */
    public static String fromServerWeekDays(String daysOfWeek) {
        if (daysOfWeek == null || daysOfWeek.length() == 0) {
            return null;
        }

        String[] days = daysOfWeek.split(",");
        String[] results = new String[days.length];
        for (int i = 0; i < days.length; i++) {
            if (StringUtil.isEqual(days[i], "1")) {
                results[i] = "7";
            } else {
                results[i] = String.valueOf(Integer.parseInt(days[i]) - 1);
            }
        }
        return joinWithComma(results);
    }

    /**
     * Appends a comma after each entry and cuts the last one; an empty array or a single empty
     * entry yields an empty string.
     */
    public static String joinWithComma(String[] results) {
        ArrayList<String> weekList = new ArrayList<>(Arrays.asList(results));

        StringBuilder everyWeekInfo = new StringBuilder();
        for (String weekDay : weekList) {
            everyWeekInfo.append(weekDay);
            everyWeekInfo.append(",");
        }

        String result;
        if (everyWeekInfo.length() > 1) {
            result = everyWeekInfo.substring(0, everyWeekInfo.length() - 1);
        } else {
            LogUtil.info(TAG, "everyWeekInfo weekList is null");
            result = "";
        }
        return result;
    }

    /**
     * Pads values below 10 with a leading zero: 5 gives "05", while 12 stays "12".
     */
    public static String twoDigits(int n) {
        return (n < 10 ? "0" : "") + n;
    }
}
