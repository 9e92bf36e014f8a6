/*
 * Request form of a schedule condition, with Bean Validation limits on the incoming fields.
 * getConditionBO turns it into a ScheduleConditionBO by copying the schedule fields onto the
 * object prepared by the base getAbstractConditionBO.
 */
package com.hihonor.magichome.scene.event.schedule;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.util.validation.DayWeek;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

@JsonTypeName("schedule")
public class ScheduleConditionReq extends AbstractConditionReq {

    private static final long serialVersionUID = -2729100530403384342L;

    //-1：无时区模式，0：时间模式，1：日出模式， 2：日落模式
    @NotNull
    @Max(3)
    @Min(-1)
    public Integer timeType;

    @NotNull
    public String repeat;

    /**
     * Optional day of month, 1 to 31 when present; ScheduleConditionBO.checkParamValid drops it
     * for repeats that do not use a day.
     */
    @Max(31)
    @Min(1)
    public Integer day = null;

    /**
     * One-based month, 1 to 12, matching the form ScheduleConditionBO stores.
     */
    @Max(12)
    @Min(1)
    public Integer month = null;

    @Min(1)
    public Integer year = null;

    @DayWeek
    public String daysOfWeek;

    /**
     * Hour and minute separated by a colon with an optional seconds part; hours run from 0 to 23.
     */
    @Pattern(regexp = "^([0|1]?[0-9]|2[0-3]):(0|[1-5][0-9])(:(0|[1-5][0-9]))?$")
    public String time;

    // 定位和日出日落使用，用于显示当前的城市
    public String cityName;

    public double cityLongitude;

    public double cityLatitude;

    /**
     * 偏移量
     */
    public int deltaTime = -1;

    /**
     * Must hold at least one non-whitespace character.
     */
    @NotBlank
    public String format;

    public String cron;

    /**
     * Left null when absent, and ScheduleConditionBO.isSupport treats null as supported.
     */
    public Integer version = null;

    public ScheduleConditionReq() {
        this.setType("schedule");
    }

    @Override
    public AbstractConditionBO getConditionBO() {
        // The base class first fills in the shared condition fields, and the schedule fields are
        // copied on top of them.
        com.hihonor.magichome.scene.event.schedule.ScheduleConditionBO abstractCondition = (com.hihonor.magichome.scene.event.schedule.ScheduleConditionBO) this
                .getAbstractConditionBO(
                        new com.hihonor.magichome.scene.event.schedule.ScheduleConditionBO());
        abstractCondition.setTimeType(this.timeType);
        abstractCondition.setRepeat(this.repeat);
        abstractCondition.setDay(this.day);
        abstractCondition.setFormat(this.format);
        abstractCondition.setMonth(this.month);
        abstractCondition.setYear(this.year);
        abstractCondition.setDaysOfWeek(this.daysOfWeek);
        abstractCondition.setTime(this.time);
        abstractCondition.setCityName(this.cityName);
        abstractCondition.setCityLongitude(this.cityLongitude);
        abstractCondition.setCityLatitude(this.cityLatitude);
        abstractCondition.setDeltaTime(this.deltaTime);
        abstractCondition.setVersion(this.version);
        // Sets the type again after the copy so the result carries the "schedule" key whatever the
        // base step left.
        abstractCondition.setType("schedule");
        return abstractCondition;

    }
}
