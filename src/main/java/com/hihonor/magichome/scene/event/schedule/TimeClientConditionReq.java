/*
 * Request form of a time-client condition whose fields carry bean-validation limits: timeType 0 to
 * 2, day 1 to 31, month 1 to 12, year from 1970, and time as a zero-padded 24-hour HH:mm.
 * getConditionBO copies the fields into a ScheduleConditionBO rather than a TimeClientConditionBO
 * and tags it with type schedule.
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

@JsonTypeName("time_client")
public class TimeClientConditionReq extends AbstractConditionReq {

    private static final long serialVersionUID = -2729100530403384342L;

    /**
     * 重复方式
     */
    @NotNull
    public String repeat;
    /**
     * Together with NotNull, the 0 to 2 range rejects both null and -1, the not-yet-chosen values
     * that the business object accepts.
     */
    @Max(2)
    @Min(0)
    @NotNull
    public Integer timeType;
    /**
     * 几号
     */
    @Max(31)
    @Min(1)
    public Integer day = null;

    /**
     * 月份
     */
    @Max(12)
    @Min(1)
    public Integer month = null;

    /**
     * 年份
     */
    @Min(1970)
    public Integer year = null;

    /**
     * 周几
     */
    @DayWeek
    public String daysOfWeek;

    /**
     * 时间
     */
    @Pattern(regexp = "^([01]\\d|2[0-3]):[0-5]\\d$")
    public String time;

    /**
     * 格式化后说明
     */
    @NotBlank
    public String format;

    /**
     * 城市经度
     */
    public double cityLongitude;

    /**
     * 城市纬度
     */
    public double cityLatitude;

    /**
     * 城市名称
     */
    public String cityName;

    /**
     * 提前时间
     */
    public int deltaTime = -1;

    public String cron;

    public Integer version = null;


    public TimeClientConditionReq() {
        super();
        setType("time_client");
    }


    @Override
    public AbstractConditionBO getConditionBO() {
        // A new ScheduleConditionBO is handed to the base class for the common fields, and the
        // result is cast back so the time fields can be set on it.
        ScheduleConditionBO conditionBO = (ScheduleConditionBO) super.getAbstractConditionBO(new ScheduleConditionBO());
        conditionBO.setTimeType(timeType);
        conditionBO.setRepeat(repeat);
        conditionBO.setDay(day);
        conditionBO.setFormat(format);
        conditionBO.setMonth(month);
        conditionBO.setYear(year);
        conditionBO.setDaysOfWeek(daysOfWeek);
        conditionBO.setTime(time);
        conditionBO.setCityName(cityName);
        conditionBO.setCityLongitude(cityLongitude);
        conditionBO.setCityLatitude(cityLatitude);
        conditionBO.setDeltaTime(deltaTime);
        conditionBO.setVersion(version);
        // Set after the base step, so the result is tagged schedule even though this request's own
        // type is time_client.
        conditionBO.setType("schedule");
        return conditionBO;
    }
}
