/*
 * Converts a discover schedule condition into a schedule event capability. It copies the repeat,
 * date, time, time-type and city values into a DailyTime, fills defaults for missing date parts,
 * and lets ScheduleEventResultHandler build the result. The class keeps no state.
 */
package com.hihonor.magichome.discover.model.mapper;

import com.hihonor.magichome.discover.model.bo.DiscoverScheduleConditionBO;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.event.schedule.ScheduleEventCapability;
import com.hihonor.magichome.scene.infrastructure.repo.common.RepeatValue;
import com.hihonor.magichome.scene.infrastructure.repo.handler.ScheduleEventResultHandler;

public class DiscoverScheduleEventMapper {
    public ScheduleEventCapability toScheduleEventCapability(DiscoverScheduleConditionBO scheduleConditionBO) {
        DailyTime dailyTime = new DailyTime();
        // The raw repeat value is resolved to its RepeatValue type through findType before it is
        // stored.
        dailyTime.setRepeat(RepeatValue.findType(scheduleConditionBO.getRepeat()));
        // The null checks stop the boxed getters from being unboxed when absent, which would
        // throw. A missing day or year becomes 0, and a month of 12 is stored as 11.
        dailyTime.setDay(scheduleConditionBO.getDay() == null ? 0 : scheduleConditionBO.getDay());
        // month is shifted down by one; -1 when not set
        dailyTime.setMonth(scheduleConditionBO.getMonth() == null ? -1 : scheduleConditionBO.getMonth() - 1);
        dailyTime.setYear(scheduleConditionBO.getYear() == null ? 0 : scheduleConditionBO.getYear());
        dailyTime.setDaysOfWeek(scheduleConditionBO.getDaysOfWeek());
        SceneRunTime time = new SceneRunTime();
        time.setValue(scheduleConditionBO.getTime());
        dailyTime.setTime(time);
        // The time type is written only when present, so DailyTime otherwise keeps its own
        // default.
        if (scheduleConditionBO.getTimeType() != null) {
            dailyTime.setTimeType(scheduleConditionBO.getTimeType());
        }
        // City name and coordinates are copied only for time types 1 and 2, and stay unset for any
        // other or missing type. The null test comes first so that the comparisons never unbox a
        // null.
        if (scheduleConditionBO.getTimeType() != null && (scheduleConditionBO.getTimeType() == 1 || scheduleConditionBO.getTimeType() == 2)) {
            dailyTime.setCityName(scheduleConditionBO.getCityName());
            dailyTime.setCityLongitude(scheduleConditionBO.getCityLongitude());
            dailyTime.setCityLatitude(scheduleConditionBO.getCityLatitude());
        }
        // The delta time is copied as given, whatever the time type.
        dailyTime.setDeltaTime(scheduleConditionBO.getDeltaTime());
        return ScheduleEventResultHandler.buildScheduleEventCapability(dailyTime);
    }
}
