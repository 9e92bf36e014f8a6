/*
 * Converts a scene's time condition between its stored form (a TimeAdditionalConditionBO, a JSON
 * object parsed into one, or a TimeAdditionalConditionReq) and the EffectiveSetInfo view model
 * used for editing and display. Reading goes through dtoToVo or getEffectiveInfo, which fill the
 * info using getTimeInfo, getDataRepeat and getEffectiveTimes. parseEffectiveSetInfo runs the
 * reverse. Each repeat rule and count limit is held as a key, a machine value string and a
 * localized display string. Both directions must agree on the value formats: comma-joined
 * weekdays, day-month or day-month-year with a zero-based month, and "count,limit,unit". Localized
 * text is read through the application context held by LibContext.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRangeBean;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRangeNetBean;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.ui.util.StringPluralConvertedUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 实体类转换投影
 *
 */
public class EffectiveSetMapperContract {

    private static final String TAG = EffectiveSetMapperContract.class.getSimpleName();

    /**
     * Separates hour and minute in time strings such as "8:30".
     */
    private static final String TIME_SEPARATION = ":";
    /**
     * These are the unit codes in the third field of the "count,limit,unit" value: 0 means the
     * count is in hours and 1 means it is in days. DAY_UNIT is also used as the one-run limit and
     * as Sunday in the stored weekday lists.
     */
    private static final String HOUR_UNIT = "0";
    private static final String DAY_UNIT = "1";
    /**
     * Both limit strings "0" and "-1" mean the condition may take effect without limit.
     */
    private static final String UNLIMITED_LIMITS = "0";
    private static final String COMMA = ",";

    /**
     * Used both as the length of the trailing comma that getWeek strips and as the index of the
     * limit field in the times value.
     */
    private static final int REMOVE_COMMA_INDEX = 1;
    private static final int UNLIMITED_FLAG = -1;

    /**
     * UNIT_FLAG is the index of the unit field in the times value. YEAR_FLAG is the part count of
     * a day-month-year value. DAY_FLAG is the day unit code, the count written for a 24-hour
     * period, and the step used to shift weekday numbers.
     */
    private static final int UNIT_FLAG = 2;
    private static final int YEAR_FLAG = 3;
    private static final int MONTH_FLAG = 2;
    private static final int DAY_FLAG = 1;

    /**
     * These are the period lengths, in hours, that have their own preset display text when the
     * limit is one run.
     */
    private static final int ONE_LIMITS = 1;
    private static final int THREES_LIMITS = 3;
    private static final int SIX_LIMITS = 6;
    private static final int TWELVE_LIMITS = 12;

    /**
     * In the view's weekday numbering Sunday is 7. In the stored numbering Sunday is 1, and every
     * other day is one higher than in the view.
     */
    private static final String SUNDAY = "7";
    /**
     * Effective-times value: count, limit, unit code. For example, "3,1,0" means a three-hour
     * period with one run.
     */
    private static final String TIMES_FORMAT = "%d,%s,%d";
    /**
     * Hours per day; periods of at least this many hours are counted in days.
     */
    private static final int DAY = 24;


    /**
     * Positions of day, month and year in the hyphen-separated date value.
     */
    private static final int DAY_INDEX = 0;
    private static final int MONTH_INDEX = 1;
    private static final int YEAR_INDEX = 2;

    /**
     * 实体转换成VO.
     *
     * @param jsonObject jsonObject
     * @param isShowTimesAndRepeat 是否显示次数和重复
     * @return DialogOutputInfo
     */
    public static DialogOutputInfo dtoToVo(JsonObject jsonObject, boolean isShowTimesAndRepeat) {
        // A null input and a failed parse both return an empty DialogOutputInfo, never null.
        if (jsonObject == null) {
            LogUtil.logDebug(TAG, "dtoToVo: jsonObject is null");
            return new DialogOutputInfo();
        }
        TimeAdditionalConditionBO timeAdditionalConditionReq;
        timeAdditionalConditionReq = GsonUtil.gsonToBean(jsonObject, TimeAdditionalConditionBO.class);
        if (timeAdditionalConditionReq == null) {
            LogUtil.logDebug(TAG, "dtoToVo: timeAdditionalConditionReq is null");
            return new DialogOutputInfo();
        }

        // Fills the info the same way getEffectiveInfo does, except that the show flag comes from
        // the caller.
        EffectiveSetInfo effectiveSetInfo = new EffectiveSetInfo();
        // 生效时间
        effectiveSetInfo.setEffectiveTime(StringUtil.isSameString(timeAdditionalConditionReq.getEffectiveState(), "all"));
        if (!effectiveSetInfo.isEffectiveTime()) {
            // Start and end are read only when both are present; otherwise both stay unset.
            if (timeAdditionalConditionReq.getStartTime() != null && timeAdditionalConditionReq.getEndTime() != null) {
                // 设置结束时间。
                effectiveSetInfo.setEndTime(getTimeInfo(timeAdditionalConditionReq.getEndTime()));
                // 设置开始时间。
                effectiveSetInfo.setStartTime(getTimeInfo(timeAdditionalConditionReq.getStartTime()));
            }


        }
        // 数据重复
        effectiveSetInfo.setDataRepeat(getDataRepeat(timeAdditionalConditionReq.getRepeat(),
                timeAdditionalConditionReq.getDay(), timeAdditionalConditionReq.getMonth(),
                timeAdditionalConditionReq.getYear(), timeAdditionalConditionReq.getDaysOfWeek()));

        // 生效次数
        effectiveSetInfo.setEffectiveTimes(getEffectiveTimes(timeAdditionalConditionReq.getLimits(),
                timeAdditionalConditionReq.getPeriod()));
        effectiveSetInfo.setShowTimesAndRepeat(isShowTimesAndRepeat);

        // A non-empty range list takes priority, and ranges missing a start or an end are dropped.
        // Without a list, a partial-time condition falls back to its single start/end pair, giving
        // at most one range.
        List<TimeRangeBean> timeRangeBeans = new ArrayList<>();
        if (ListUtil.isNotEmpty(timeAdditionalConditionReq.getTimeRangeList())) {
            for (TimeRangeNetBean timeRangeNetBean : timeAdditionalConditionReq.getTimeRangeList()) {
                if (timeRangeNetBean.getStartTime() != null && timeRangeNetBean.getEndTime() != null) {
                    TimeRangeBean timeRangeBean = new TimeRangeBean();
                    timeRangeBean.setEndTime(getTimeInfo(timeRangeNetBean.getEndTime()));
                    timeRangeBean.setStartTime(getTimeInfo(timeRangeNetBean.getStartTime()));
                    timeRangeBeans.add(timeRangeBean);
                }
            }

        } else {
            if (!effectiveSetInfo.isEffectiveTime()) {
                if (timeAdditionalConditionReq.getStartTime() != null && timeAdditionalConditionReq.getEndTime() != null) {
                    TimeRangeBean timeRangeBean = new TimeRangeBean();
                    timeRangeBean.setEndTime(getTimeInfo(timeAdditionalConditionReq.getEndTime()));
                    timeRangeBean.setStartTime(getTimeInfo(timeAdditionalConditionReq.getStartTime()));
                    timeRangeBeans.add(timeRangeBean);
                }
            }
        }
        effectiveSetInfo.setTimeRangeList(timeRangeBeans);
        // The description is built from the fields set above, so every setter must run before this
        // line.
        String content = effectiveSetInfo.getPeriodDescription(LibContext.getInstance().getAppInfo().getContext());
        // The output carries the description text for display and the whole info as JSON for the
        // editor.
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(content)
                .output(GsonUtil.objectToJsonObject(effectiveSetInfo))
                .build();
    }

    /**
     * 将重复规则转换为EffectiveActionResultInfo.
     *
     * @param repeat 重复
     * @param day   天
     * @param month  月
     * @param year 年
     * @param daysOfWeek week
     * @return EffectiveActionResultInfo
     */
    public static EffectiveActionResultInfo getDataRepeat(String repeat, Integer day, Integer month, Integer year, String daysOfWeek) {
        String value;
        String display;
        Context context = LibContext.getInstance().getAppInfo().getContext();
        Resources resources = context.getResources();
        // 重复数据。
        switch (repeat) {
            case "weekly":
                // The stored weekday list is renumbered into view form, for example "1,2,7"
                // becomes "7,1,6". The split list is then turned into text by UxUtils.
                value = getDtoToVoWeekly(daysOfWeek);
                String[] split = value.split(COMMA);
                display = UxUtils.buildWeekRepeatText(context, new ArrayList<>(Arrays.asList(split)));
                break;
            case "everyDay":
                // Fixed rules use their localized text as both value and display.
                // parseEffectiveSetInfo reads no date fields for them.
                value = StringUtil.getLocalizedString(context, R.string.every_day);
                display = value;
                break;
            case "workingDay":
                value = StringUtil.getLocalizedString(context, R.string.scene_effect_condition_work_day);
                display = value;
                break;
            case "holidays":
                value = StringUtil.getLocalizedString(context, R.string.scene_effect_condition_holidays);
                display = value;
                break;
            case "perMonth":
                // A missing day becomes 0. The value is just the day number, for example day 15
                // gives "15".
                if (day == null) {
                    day = 0;
                }
                value = String.valueOf(day);
                display = String.format(Locale.ENGLISH, "%s%d%s", StringUtil.getLocalizedString(context, R.string.every_month), day, StringUtil.getLocalizedString(context, R.string.day_view));
                break;
            case "perYear":
            case "specifiedDate":
                boolean isPerYear = StringUtil.isSameString("perYear", repeat);

                // 显示用的月份保持原值（1-12）
                int monthValue = month != null ? month : 0;
                if (day == null) {
                    day = 0;
                }
                if (month == null) {
                    month = 0;
                } else {
                    // The zero-based month matches Calendar.set and is undone by the +1 in
                    // parseEffectiveSetInfo.
                    month = month - 1;
                }
                if (year == null) {
                    year = 0;
                }
                if (isPerYear) {
                    // Example: day 5 and month 3 give the value "5-2" and the display every-year
                    // text, "-3", month text, "5", day text.
                    value = String.format(Locale.ENGLISH, "%d-%d", day, month);
                    display = String.format(Locale.ENGLISH,
                            "%s-%d%s%d%s",
                            StringUtil.getLocalizedString(context, R.string.every_year),
                            monthValue,
                            StringUtil.getLocalizedString(context, R.string.chinese_month),
                            day,
                            StringUtil.getLocalizedString(context, R.string.day_view));
                } else {
                    // Calendar.set changes only year, month and day on the current instance.
                    // DateUtils then formats weekday, date and year in the device locale.
                    value = String.format(Locale.ENGLISH, "%d-%d-%d", day, month, year);
                    Calendar c = Calendar.getInstance();
                    c.set(year, month, day);
                    display = DateUtils.formatDateTime(context, c.getTimeInMillis(),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
                }
                break;
            // An unknown key still keeps its key, but its value and display are null.
            default:
                LogUtil.logError(TAG, "Unexpected value: ");
                value = null;
                display = null;
                break;
        }
        EffectiveActionResultInfo effectiveActionResultInfo = new EffectiveActionResultInfo();
        effectiveActionResultInfo.setKey(repeat);
        effectiveActionResultInfo.setValue(value);
        effectiveActionResultInfo.setDisplay(display);
        return effectiveActionResultInfo;
    }

    // 判断是weekly的哪个星期
    private static String getDtoToVoWeekly(String everyWeekInfo) {
        // A null or empty input gives null. Entry "1" becomes "7" and every other entry drops by
        // one. Integer.parseInt throws NumberFormatException on a non-numeric entry. getWeek
        // rejoins the result.
        if (everyWeekInfo == null || everyWeekInfo.length() == 0) {
            return null;
        }
        String[] split = everyWeekInfo.split(COMMA);
        String[] strings = new String[split.length];
        for (int i = 0; i < split.length; i++) {
            if (StringUtil.isSameString(split[i], DAY_UNIT)) {
                strings[i] = SUNDAY;
            } else {
                strings[i] = String.valueOf(Integer.parseInt(split[i]) - 1);
            }
        }
        return getWeek(strings);
    }

    /**
     * 将TimeAdditionalConditionBO转换为EffectiveSetInfo.
     *
     * @param req timeAdditionalCondition
     * @return EffectiveSetInfo
     */
    public static EffectiveSetInfo getEffectiveInfo(TimeAdditionalConditionBO req) {
        // Unlike dtoToVo, a null request returns null rather than an empty object.
        EffectiveSetInfo info = null;
        if (req == null) {
            return info;
        }
        info = new EffectiveSetInfo();
        // 生效时间
        info.setEffectiveTime(StringUtil.isSameString(req.getEffectiveState(), "all"));
        if (!info.isEffectiveTime()) {
            if (req.getStartTime() != null && req.getEndTime() != null) {
                // 设置结束时间。
                info.setEndTime(getTimeInfo(req.getEndTime()));
                // 设置开始时间。
                info.setStartTime(getTimeInfo(req.getStartTime()));
            }

        }

        // 数据重复
        info.setDataRepeat(getDataRepeat(req.getRepeat(), req.getDay(), req.getMonth(), req.getYear(), req.getDaysOfWeek()));

        // 生效次数
        info.setEffectiveTimes(getEffectiveTimes(req.getLimits(), req.getPeriod()));
        // The show flag is always false here.
        info.setShowTimesAndRepeat(false);

        // 时间段
        List<TimeRangeBean> timeRangeBeans = new ArrayList<>();
        // Same range rule as dtoToVo: the list takes priority, and the single start/end pair is
        // the fallback.
        if (ListUtil.isNotEmpty(req.getTimeRangeList())) {
            for (TimeRangeNetBean timeRangeNetBean : req.getTimeRangeList()) {
                if (timeRangeNetBean.getStartTime() != null && timeRangeNetBean.getEndTime() != null) {
                    TimeRangeBean timeRangeBean = new TimeRangeBean();
                    timeRangeBean.setEndTime(getTimeInfo(timeRangeNetBean.getEndTime()));
                    timeRangeBean.setStartTime(getTimeInfo(timeRangeNetBean.getStartTime()));
                    timeRangeBeans.add(timeRangeBean);
                }
            }

        } else {
            if (!info.isEffectiveTime()) {
                if (req.getStartTime() != null && req.getEndTime() != null) {
                    TimeRangeBean timeRangeBean = new TimeRangeBean();
                    timeRangeBean.setEndTime(getTimeInfo(req.getEndTime()));
                    timeRangeBean.setStartTime(getTimeInfo(req.getStartTime()));
                    timeRangeBeans.add(timeRangeBean);
                }
            }
        }
        info.setTimeRangeList(timeRangeBeans);
        return info;
    }

    /**
     * Builds the effective-times entry from a limit string and a period in milliseconds. The key
     * is "regulation" for preset combinations and "customization" otherwise; the value follows
     * TIMES_FORMAT.
     */
    private static EffectiveActionResultInfo getEffectiveTimes(String limit, Long periodNum) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        Resources resources = context.getResources();
        String value;
        String display;
        String key = "regulation";
        // Format string with a number placeholder, used for the 3, 6 and 12 hour presets.
        String timeSpecify = StringUtil.getLocalizedString(context, R.string.scene_effect_condition_num_specify_time_h_other);
        // A null period counts as 0. toHours truncates, so 5400000 ms (1.5 hours) gives 1.
        long periodValue = periodNum == null ? 0 : periodNum;
        int hours = (int) TimeUnit.MILLISECONDS.toHours(periodValue);
        int unitValue = 0;
        String plurals;
        // A period of 24 hours or more is counted in days: the unit becomes 1 and hourNum becomes
        // whole days. For example, 48 hours gives count 2, and 36 hours gives 1 with the remainder
        // dropped.
        if (hours >= DAY) {
            unitValue = DAY_FLAG;
        }

        int hourNum = hours;
        if (hours >= DAY) {
            hourNum = hours / DAY;
        }
        // The plural text follows the same threshold, using day wording for 24 hours or more and
        // hour wording below that.
        if (hours >= DAY) {
            plurals = resources.getQuantityString(R.plurals.day, hourNum);
        } else {
            plurals = resources.getQuantityString(R.plurals.scene_hour, hours);
        }

        // Limits "-1" and "0" skip all of this and take the unlimited branch at the end.
        if (!StringUtil.isSameString(String.valueOf(UNLIMITED_FLAG), limit) && !StringUtil.isSameString(UNLIMITED_LIMITS, limit)) {
            // With a limit of one run, periods of 1, 3, 6 and 12 hours and of exactly one day use
            // presets. For example, 6 hours gives "6,1,0".
            if (StringUtil.isSameString(DAY_UNIT, limit)) {
                if (hours == ONE_LIMITS) {
                    display = StringUtil.getLocalizedString(context, R.string.scene_effect_condition_num_specify_time_h_1);
                    value = String.format(Locale.ENGLISH, TIMES_FORMAT, hours, limit, unitValue);
                } else if (hours == THREES_LIMITS) {
                    display = String.format(timeSpecify, THREES_LIMITS);
                    value = String.format(Locale.ENGLISH, TIMES_FORMAT, hours, limit, unitValue);
                } else if (hours == SIX_LIMITS) {
                    display = String.format(timeSpecify, SIX_LIMITS);
                    value = String.format(Locale.ENGLISH, TIMES_FORMAT, hours, limit, unitValue);
                } else if (hours == TWELVE_LIMITS) {
                    display = String.format(timeSpecify, TWELVE_LIMITS);
                    value = String.format(Locale.ENGLISH, TIMES_FORMAT, hours, limit, unitValue);
                } else if (hours == DAY) {
                    display = StringUtil.getLocalizedString(context, R.string.scene_effect_condition_num_specify_time_d);
                    value = String.format(Locale.ENGLISH, TIMES_FORMAT, DAY_FLAG, limit, unitValue);
                } else {
                    // Any other period with one run is custom. Its count is in days once it
                    // reaches 24 hours, so 72 hours gives "3,1,1".
                    key = "customization";
                    if (hours >= DAY) {
                        hours = hours / DAY;
                    }
                    value = String.format(Locale.ENGLISH, TIMES_FORMAT, hours, limit, unitValue);
                    // The display fills the custom template with the count, the run-count plural
                    // for the limit (1 is passed as the default when parsing the limit) and the
                    // unit plural.
                    display = String.format(Locale.ENGLISH,
                            new StringBuilder(StringUtil.getLocalizedString(context, R.string.scene_effect_condition_num_specify_time)).append(" ").toString(), hours,
                            StringPluralConvertedUtil.formatPluralString(LibContext.getInstance().getAppInfo().getContext(), R.plurals.scene_effect_condition_frequency, SysUtil.parseIntOrDefault(limit, DAY_FLAG)),
                            plurals);
                }
            } else {
                // Any limit other than one run is custom whatever the period. For example, limit
                // "2" with 2 hours gives "2,2,0".
                key = "customization";
                value = String.format(TIMES_FORMAT, hourNum, limit, unitValue);
                display = String.format(Locale.ENGLISH,
                        new StringBuilder(StringUtil.getLocalizedString(context, R.string.scene_effect_condition_num_specify_time)).append(" ").toString(), hourNum,
                        StringPluralConvertedUtil.formatPluralString(LibContext.getInstance().getAppInfo().getContext(), R.plurals.scene_effect_condition_frequency, SysUtil.parseIntOrDefault(limit, DAY_FLAG)),
                        plurals);
            }
        } else {
            // Unlimited is written as "-1,0,-1". parseEffectiveSetInfo turns unit -1 into a period
            // of 0.
            value = String.format(Locale.ENGLISH, TIMES_FORMAT, UNLIMITED_FLAG, UNLIMITED_LIMITS, UNLIMITED_FLAG);
            display = StringUtil.getLocalizedString(context, R.string.scene_effect_condition_unlimited);
        }

        EffectiveActionResultInfo timesInfo = new EffectiveActionResultInfo();
        timesInfo.setKey(key);
        timesInfo.setValue(value);
        timesInfo.setDisplay(display);
        return timesInfo;
    }

    /**
     * Pads single-digit minutes, so 5 gives "05" and 30 gives "30". Callers leave hours unpadded,
     * so 9:05 is written "9:05".
     */
    private static String getMinute(int minuteNum) {
        StringBuilder minuteSb = new StringBuilder();
        if (minuteNum < 10) {
            minuteSb.append("0");
        }
        return minuteSb.append(minuteNum).toString();
    }

    /**
     * 获取timeInfo.
     *
     * @param time time
     * @return TimeInfo
     */
    public static TimeInfo getTimeInfo(String time) {
        // A null string or one without ":" yields 0:00, and parts after the second are ignored.
        // Each part is parsed with 0 as the default, so "8:30" gives hour 8 and minute 30.
        if (time == null) {
            return new TimeInfo(0, 0);
        }
        String[] split = time.split(TIME_SEPARATION);
        if (split.length < 2) {
            return new TimeInfo(0, 0);
        }
        int hour = SysUtil.parseIntOrDefault(split[0], 0);
        int minute = SysUtil.parseIntOrDefault(split[1], 0);
        return new TimeInfo(hour, minute);
    }


    /**
     * Inverse of getDtoToVoWeekly: view "7" becomes "1" and every other day rises by one, so
     * "7,1,6" becomes "1,2,7". A null or empty input gives null.
     */
    private static String getVoToDtoWeekly(String everyWeekInfo) {
        if (everyWeekInfo == null || everyWeekInfo.length() == 0) {
            return null;
        }
        String[] split = everyWeekInfo.split(COMMA);
        String[] strings = new String[split.length];
        for (int i = 0; i < split.length; i++) {
            if (StringUtil.isSameString(split[i], SUNDAY)) {
                strings[i] = DAY_UNIT;
            } else {
                strings[i] = String.valueOf(Integer.parseInt(split[i]) + DAY_FLAG);
            }

        }
        return getWeek(strings);
    }

    /**
     * Joins the entries with commas and then drops the trailing one, so ["1","2"] gives "1,2".
     */
    private static String getWeek(String[] everyWeekInfo) {
        ArrayList<String> weekList = new ArrayList<>(Arrays.asList(everyWeekInfo));

        StringBuilder builder = new StringBuilder();
        for (String week : weekList) {
            builder.append(week).append(COMMA);
        }


        String week;
        // The builder holds one character or fewer only for an empty array or a single empty
        // entry; both cases return an empty string.
        if (builder.length() > 1) {
            week = builder.substring(0, builder.length() - REMOVE_COMMA_INDEX);
        } else {
            week = "";
            LogUtil.logInfo(TAG, "everyWeekInfo weekList is null");
        }
        return week;
    }

    /**
     * vo转dto.
     *
     * @param effectiveSetInfo effectiveSetInfo
     * @return TimeAdditionalCondition
     */
    public static TimeAdditionalConditionReq parseEffectiveSetInfo(EffectiveSetInfo effectiveSetInfo) {
        // effectiveSetInfo and its data-repeat and effective-times entries are dereferenced
        // directly, so none of them may be null.
        TimeAdditionalConditionReq timeAdditionalCondition = new TimeAdditionalConditionReq();
        // effectiveState
        timeAdditionalCondition.setEffectiveState(effectiveSetInfo.isEffectiveTime() ? "all" : "part");

        // With a null or empty range list, no times and no version are written.
        if (ListUtil.isNotEmpty(effectiveSetInfo.getTimeRangeList())) {
            // Hours are written unpadded and minutes padded, so 8 h 5 min becomes "8:05", which
            // getTimeInfo parses back.
            if (effectiveSetInfo.getTimeRangeList().size() == 1 && effectiveSetInfo.getTimeRangeList().get(0) != null) {
                // A single time range is written to the version 1 start/end fields
                // start
                TimeInfo startTimeInfo = effectiveSetInfo.getTimeRangeList().get(0).getStartTime();
                if (startTimeInfo != null) {
                    timeAdditionalCondition.setStartTime(startTimeInfo.getHour() + TIME_SEPARATION + getMinute(startTimeInfo.getMinute()));
                }

                // end
                TimeInfo endTimeInfo = effectiveSetInfo.getTimeRangeList().get(0).getEndTime();
                if (endTimeInfo != null) {
                    timeAdditionalCondition.setEndTime(endTimeInfo.getHour() + TIME_SEPARATION + getMinute(endTimeInfo.getMinute()));
                }
                timeAdditionalCondition.setVersion(1);
            } else {
                List<TimeRangeNetBean> timeRangeNetBeans = new ArrayList<>();

                // Multiple time ranges are written to the version 2 range list
                for (TimeRangeBean timeRange : effectiveSetInfo.getTimeRangeList()) {
                    // Ranges missing either end are skipped, so the written list can be shorter
                    // than the input.
                    if (timeRange.getStartTime() != null && timeRange.getEndTime() != null) {
                        TimeRangeNetBean timeRangeNetBean = new TimeRangeNetBean();
                        TimeInfo startTimeInfo = timeRange.getStartTime();
                        if (startTimeInfo != null) {
                            timeRangeNetBean.setStartTime(startTimeInfo.getHour() + TIME_SEPARATION + getMinute(startTimeInfo.getMinute()));
                        }
                        TimeInfo endTimeInfo = timeRange.getEndTime();
                        if (endTimeInfo != null) {
                            timeRangeNetBean.setEndTime(endTimeInfo.getHour() + TIME_SEPARATION + getMinute(endTimeInfo.getMinute()));
                        }
                        timeRangeNetBeans.add(timeRangeNetBean);
                    }

                }

                // Version 2 is set even if every range was skipped and the list is empty.
                timeAdditionalCondition.setVersion(2);
                timeAdditionalCondition.setTimeRangeList(timeRangeNetBeans);
            }

        }
        // repeat 数据重复
        timeAdditionalCondition.setRepeat(effectiveSetInfo.getDataRepeat().getKey());

        // This is the value string built by getDataRepeat; for fixed rules it is localized text.
        String day = effectiveSetInfo.getDataRepeat().getValue();

        switch (timeAdditionalCondition.getRepeat()) {
            case "weekly":
                // Converts the view weekday list back to the stored numbering.
                timeAdditionalCondition.setDaysOfWeek(getVoToDtoWeekly(day));
                break;
            case "perYear":
            case "perMonth":
            case "specifiedDate":
                // The part count decides which fields are set. perMonth "15" sets day 15; perYear
                // "5-2" sets day 5 and month 3; specifiedDate adds the year. The +1 undoes the
                // zero-based month. A non-numeric part throws NumberFormatException.
                String[] split = day.split("-");
                if (split.length == 1) {
                    timeAdditionalCondition.setDay(Integer.valueOf(split[DAY_INDEX]));
                } else if (split.length == 2) {
                    timeAdditionalCondition.setDay(Integer.valueOf(split[DAY_INDEX]));
                    timeAdditionalCondition.setMonth(Integer.parseInt(split[MONTH_INDEX]) + 1);
                } else if (split.length == YEAR_FLAG) {
                    timeAdditionalCondition.setDay(Integer.valueOf(split[DAY_INDEX]));
                    timeAdditionalCondition.setMonth(Integer.parseInt(split[MONTH_INDEX]) + 1);
                    timeAdditionalCondition.setYear(Integer.valueOf(split[YEAR_INDEX]));
                }
                break;
            // Keys such as everyDay, workingDay and holidays reach this branch and carry no date
            // fields.
            default:
                LogUtil.logWarn(TAG, "Unexpected value");
                break;
        }

        // The value must have three comma-separated parts: count, limit and unit code.
        String value = effectiveSetInfo.getEffectiveTimes().getValue();
        String[] timesSplit = value.split(",");
        // limits
        int limits = SysUtil.parseIntOrDefault(timesSplit[0], 0);
        timeAdditionalCondition.setLimits(String.valueOf(SysUtil.parseIntOrDefault(timesSplit[REMOVE_COMMA_INDEX], 0)));
        String timeUnit = timesSplit[UNIT_FLAG];
        //hour
        if (StringUtil.isSameString(HOUR_UNIT, timeUnit)) {
            timeAdditionalCondition.setPeriod(TimeUnit.HOURS.toMillis(limits));
        } else if (StringUtil.isSameString(DAY_UNIT, timeUnit)) {
            timeAdditionalCondition.setPeriod(TimeUnit.DAYS.toMillis(limits));
        } else {
            timeAdditionalCondition.setPeriod(TimeUnit.HOURS.toMillis(0));
            LogUtil.logWarn(TAG, "Unexpected value");
        }

        return timeAdditionalCondition;
    }
}
