/*
 * Pairs a start and end TimeInfo as one entry of EffectiveSetInfo's range list; EffectiveSetInfo
 * reads the public fields directly. getCompareString turns both times into "h:m" strings and
 * applies the same next-day rule as EffectiveSetInfo.getAccuracyCompareString.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 多时间段时间
 */
@Keep
public class TimeRangeBean {

    /**
     * 开始时间
     */
    public TimeInfo startTime;

    /**
     * 结束时间
     */
    public TimeInfo endTime;

    public TimeRangeBean() {
    }

    /**
     * Returns the localized next-day word and a space in two cases: the end hour is earlier than
     * the start hour, or the hours match and the end minute is at or before the start minute. For
     * example, 23:0 to 1:0 gives the prefix, and 1:0 to 2:0 gives an empty string.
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
        }
        return returnText;
    }

    /**
     * Returns an empty string instead of failing when either time is missing.
     */
    public String getCompareString(Context context) {
        if (getStartTime() == null || getEndTime() == null) {
            return "";
        }
        return getAccuracyCompareString(context,
            new SceneRunTime(0, this.getStartTime().getTimeFormat()),
            new SceneRunTime(0, this.getEndTime().getTimeFormat()));
    }

    public TimeInfo getEndTime() {
        return endTime;
    }

    public TimeInfo getStartTime() {
        return startTime;
    }

    public void setEndTime(TimeInfo endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(TimeInfo startTime) {
        this.startTime = startTime;
    }
}
