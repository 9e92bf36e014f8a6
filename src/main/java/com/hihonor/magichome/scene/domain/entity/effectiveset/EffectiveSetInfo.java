/*
 * Models a scene's effective-time setting and builds its one-line summary from a time range, a
 * date-repeat entry and an effective-times entry. getDescription reads the start and end TimeInfo,
 * the date-repeat entry and the effective-times entry. Through getCompareString, it asks the
 * same-named class in the timeSchedule package for the text that goes between the two times.
 * dateRepeat and effectiveTimes are read on every call; startTime and endTime are read only when
 * isEffectiveTime is false.
 */
package com.hihonor.magichome.scene.domain.entity.effectiveset;

import android.content.Context;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.Locale;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;

public class EffectiveSetInfo {

    public String actionType;

    /**
     * When true, the summary leaves out the time range. The getter is isEffectiveTime and the
     * setter is setEffectiveTime.
     */
    public boolean isEffectiveTime;
    public TimeInfo startTime;
    public TimeInfo endTime;
    public EffectiveActionResultInfo dateRepeat;
    public EffectiveActionResultInfo effectiveTimes;
    /**
     * Neither getDescription nor toString reads this flag.
     */
    public boolean isShowTimesAndRepeat;

    public EffectiveActionResultInfo getDataRepeat() {
        return dateRepeat;
    }

    /**
     * get Description.
     *
     * @param context context
     * @return Description
     */
    public String getDescription(Context context) {
        String startTimeStr = "";
        if (!isEffectiveTime()) {
            String endTimeStr = getEndTime().getTimeDescription(context);
            startTimeStr = getStartTime().getTimeDescription(context);
            String compareStr = getCompareString(context);
            // Joins start, a hyphen, the compare text, a space and the end. With start "S",
            // compare "C" and end "E", this gives "S-C E".
            startTimeStr = String.format(Locale.ENGLISH, "%s-%s %s", startTimeStr, compareStr, endTimeStr);
        }
        String dateRepeatStr = getDataRepeat().getDateRepeatDescription();

        // the count is only shown when it is not unlimited
        String temp = getEffectiveTimes().getDisplay();
        // The match is by exact text against the current-locale resource string, not by key or
        // value.
        String temp2 = context.getResources().getString(R.string.scene_effect_condition_unlimited);
        if (StringUtil.isSameString(temp, temp2)) {
            temp = "";
        } else {
            temp = " (" + temp + ")";
        }

        // With repeat "R", range "S-C E" and times "T", the result is "R S-C E (T)". When
        // isEffectiveTime is true it becomes "R  (T)" with two spaces, and with an unlimited count
        // it becomes "R " with a trailing space.
        return dateRepeatStr + " " + startTimeStr + temp;
    }

    /**
     * get compare description.
     *
     * @param context context
     * @return compare description
     */
    public String getCompareString(Context context) {
        // Passes only the time formats of start and end, each wrapped in a SceneRunTime with 0 as
        // its first argument. The returned text is the part placed between the two times in
        // getDescription.
        return com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo
                .getAccuracyCompareString(context, new SceneRunTime(0, getStartTime().getTimeFormat()),
                new SceneRunTime(0, getEndTime().getTimeFormat()));
    }

    public EffectiveActionResultInfo getEffectiveTimes() {
        return effectiveTimes;
    }

    public TimeInfo getEndTime() {
        return endTime;
    }

    public TimeInfo getStartTime() {
        return startTime;
    }

    /**
     * Returns the actionType string despite the is prefix.
     */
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

    public void setDataRepeat(EffectiveActionResultInfo dateRepeat) {
        this.dateRepeat = dateRepeat;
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

    @Override
    public String toString() {
        return "EffectiveSetInfo{"
                + "actionType=" + actionType
                + ", isEffectiveTime=" + isEffectiveTime
                + ", startTime=" + startTime
                + ", endTime=" + endTime
                + ", dateRepeat=" + dateRepeat
                + ", effectiveTimes=" + effectiveTimes
                + '}';
    }
}
