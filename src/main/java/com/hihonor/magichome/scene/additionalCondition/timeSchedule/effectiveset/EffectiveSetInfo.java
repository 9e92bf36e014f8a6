/*
 * Holds a timed schedule's effectiveness settings and builds the summary text shown for them. The
 * settings are a single start and end time, a list of time ranges, a date-repeat entry and an
 * effective-count entry. The description methods combine three pieces: date-repeat text from
 * EffectiveActionResultInfo, formatted times from TimeInfo, and a next-day prefix from
 * getAccuracyCompareString when the end does not fall after the start within one day.
 * getDescription uses the single start and end pair, while getNoEffectTimesDescription and
 * getPeriodDescription walk timeRangeList and join ranges with a localized "or" word. Setting
 * isEffectiveTime suppresses all time text.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset;

import android.content.Context;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.List;
import java.util.Locale;

public class EffectiveSetInfo {

    private String actionType;

    /**
     * 时间粒度
     */
    private boolean isEffectiveTime;

    /**
     * 开始时间
     */
    private TimeInfo startTime;

    /**
     * 结束时间
     */
    private TimeInfo endTime;

    /**
     * 生效次数与重复设置是否展示
     */
    private boolean isShowTimesAndRepeat;

    private EffectiveActionResultInfo dateRepeat;

    private EffectiveActionResultInfo effectiveTimes;

    /**
     * Ranges walked by getNoEffectTimesDescription and getPeriodDescription; entries whose start
     * or end is null are left out of the text.
     */
    private List<TimeRangeBean> timeRangeList;

    /**
     * The parameter order is end first, then start, and the two are swapped back before
     * delegating. Each TimeInfo becomes an unpadded "h:m" string wrapped in a type-0 SceneRunTime.
     */
    public static String getCompareString(Context context, TimeInfo endTimeCal,
        TimeInfo startTimeCal) {
        return getAccuracyCompareString(context, new SceneRunTime(0, startTimeCal.getTimeFormat()),
            new SceneRunTime(0, endTimeCal.getTimeFormat()));
    }

    /**
     * Uses this object's single start and end, so both must be set before calling.
     */
    public String getCompareString(Context context) {
        return getAccuracyCompareString(context,
            new SceneRunTime(0, this.getStartTime().getTimeFormat()),
            new SceneRunTime(0, this.getEndTime().getTimeFormat()));
    }

    /**
     * Returns the localized next-day word plus a space when the end is not after the start on the
     * same day, and an empty string otherwise. Hours are compared first, and minutes only when the
     * hours match. For example, 22:30 to 6:0 gives the prefix because 6 < 22; 8:15 to 8:15 gives
     * it because equal minutes count as wrapping; 8:0 to 9:0 gives nothing. When the hours are
     * equal, both values must contain a colon, since index 1 of the split is read.
     */
    public static String getAccuracyCompareString(Context context, SceneRunTime startTime,
        SceneRunTime endTime) {
        String start = startTime.getValue();
        String end = endTime.getValue();
        // 开始时间
        int startHour = SysUtil.parseIntOrDefault(start.split(":")[0], 0);
        // 结束时间
        int endHour = SysUtil.parseIntOrDefault(end.split(":")[0], 0);

        String returnText = "";
        if (endHour == startHour) {
            int startMinute = SysUtil.parseIntOrDefault(start.split(":")[1], 0);
            int endMinute = SysUtil.parseIntOrDefault(end.split(":")[1], 0);
            if (endMinute <= startMinute) {
                returnText = context.getString(R.string.next_day) + " ";
            }
        } else if (endHour < startHour) {
            returnText = context.getString(R.string.next_day) + " ";
        } else {
            returnText = "";
        }
        return returnText;
    }

    public EffectiveActionResultInfo getDataRepeat() {
        return dateRepeat;
    }

    /**
     * Builds the date-repeat text, a space, the single start-to-end range and an effective-count
     * suffix. The range is start, "-", the next-day prefix, a space and end, and it stays empty
     * when isEffectiveTime is set. The count appears in parentheses only when its display text
     * differs from the localized unlimited string. Both dateRepeat and effectiveTimes must be
     * non-null here.
     */
    public String getDescription(Context context) {
        String timeRangeProvince = "";
        if (!isEffectiveTime()) {
            timeRangeProvince =
                String.format(Locale.ENGLISH, "%s-%s %s", getStartTime().getTimeDescription(context),
                    getCompareString(context), getEndTime().getTimeDescription(context));
        }
        String dateRepeat = getDataRepeat().getDateRepeatDescription();
        String effectiveTimes = getEffectiveTimes().getDisplay();

        String customer = "";
        if (!StringUtil.isSameString(effectiveTimes,
            context.getResources().getString(R.string.scene_effect_condition_unlimited))) {
            customer = " (" + effectiveTimes + ")";
        }

        return dateRepeat + " " + timeRangeProvince + customer;
    }

    public EffectiveActionResultInfo getEffectiveTimes() {
        return effectiveTimes;
    }

    public TimeInfo getEndTime() {
        return endTime;
    }

    /**
     * Works like getDescription, but adds no effective-count suffix and uses every usable entry of
     * timeRangeList instead of the single start and end. The localized "or" word is inserted
     * before each written range whose list position is not 0.
     */
    public String getNoEffectTimesDescription(Context context) {
        String dataRepeat = getDataRepeat().getDateRepeatDescription();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(dataRepeat);
        stringBuilder.append(" ");
        if (ListUtil.isNotEmpty(timeRangeList)) {
            for (int index = 0; index < timeRangeList.size(); index++) {
                if (!isEffectiveTime() && timeRangeList.get(index).startTime != null
                    && timeRangeList.get(index).endTime != null) {
                    String startTime = timeRangeList.get(index).startTime.getTimeDescription(context);
                    String endTime = timeRangeList.get(index).endTime.getTimeDescription(context);
                    String time = String.format(Locale.ENGLISH, "%s-%s %s", startTime,
                        getCompareString(context, timeRangeList.get(index).endTime,
                            timeRangeList.get(index).startTime), endTime);
                    if (index != 0) {
                        stringBuilder.append(" ")
                            .append(context.getResources().getString(R.string.scene_add_or))
                            .append(" ");
                    }
                    stringBuilder.append(time);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the summary with at most two ranges written out. When effectiveTimes is null, both
     * the date-repeat text and the count text start empty. The counter index counts every usable
     * range, including those not written. With four usable ranges, for example, the first two
     * appear, followed by time_period_size formatted with 4. The count suffix comes last, after
     * the ranges.
     */
    public String getPeriodDescription(Context context) {
        String dateRepeat =
            getEffectiveTimes() == null ? "" : getDataRepeat().getDateRepeatDescription();
        String effectiveTimes = getEffectiveTimes() == null ? "" : getEffectiveTimes().getDisplay();

        String customer = "";
        if (!StringUtil.isSameString(effectiveTimes,
            context.getResources().getString(R.string.scene_effect_condition_unlimited))) {
            customer = " (" + effectiveTimes + ")";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(dateRepeat);
        stringBuilder.append(" ");

        if (ListUtil.isNotEmpty(timeRangeList)) {
            int index = 0;
            for (int i = 0; i < timeRangeList.size(); i++) {
                if (!isEffectiveTime() && timeRangeList.get(i).startTime != null && timeRangeList.get(i).endTime != null) {
                    index++;
                    if (index <= 2) {
                        String startTime = timeRangeList.get(i).startTime.getTimeDescription(context);
                        String endTime = timeRangeList.get(i).endTime.getTimeDescription(context);
                        String time = String.format(Locale.ENGLISH, "%s-%s %s", startTime,
                                getCompareString(context, timeRangeList.get(i).endTime, timeRangeList.get(i).startTime),
                                endTime);
                        if (i != 0) {
                            stringBuilder.append(" ")
                                    .append(context.getResources().getString(R.string.scene_add_or))
                                    .append(" ");
                        }
                        stringBuilder.append(time);
                    }
                }
            }
            if (index > 2) {
                stringBuilder.append(" ")
                        .append(String.format(context.getString(R.string.time_period_size), index));
            }
        }
        stringBuilder.append(customer);
        return stringBuilder.toString();
    }

    public TimeInfo getStartTime() {
        return startTime;
    }

    public List<TimeRangeBean> getTimeRangeList() {
        return timeRangeList;
    }

    public String isActionType() {
        return actionType;
    }

    public boolean isEffectiveTime() {
        return isEffectiveTime;
    }

    public boolean isShowTimesAndRepeat() {
        return isShowTimesAndRepeat;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setDataRepeat(EffectiveActionResultInfo dataRepeat) {
        this.dateRepeat = dataRepeat;
    }

    public void setEffectiveTime(boolean effectiveTime) {
        isEffectiveTime = effectiveTime;
    }

    public void setEffectiveTimes(EffectiveActionResultInfo effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public void setEndTime(TimeInfo endTime) {
        this.endTime = endTime;
    }

    public void setShowTimesAndRepeat(boolean showTimesAndRepeat) {
        isShowTimesAndRepeat = showTimesAndRepeat;
    }

    public void setStartTime(TimeInfo startTime) {
        this.startTime = startTime;
    }

    public void setTimeRangeList(List<TimeRangeBean> timeRangeList) {
        this.timeRangeList = timeRangeList;
    }

    @Override
    public String toString() {
        return "EffectiveSetInfo{" + "actionType=" + actionType + ", isEffectiveTime=" +
            isEffectiveTime + ", startTime=" + startTime + ", endTime=" + endTime + ", dateRepeat=" +
            dateRepeat + ", effectiveTimes=" + effectiveTimes + '}';
    }
}
