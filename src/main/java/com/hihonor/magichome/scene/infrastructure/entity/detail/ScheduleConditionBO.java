/*
 * A timed trigger condition, registered with Jackson under the subtype name "schedule". It carries
 * a cron string, year, month and day, weekdays, repeat, time, format, holiday flag and time type,
 * all as public fields with plain accessors. The constructor sets the inherited type to the same
 * string as the Jackson name. convertCapability hands the whole object to ScheduleEventMapper,
 * which turns these fields into the EventCapability form.
 */
package com.hihonor.magichome.scene.infrastructure.entity.detail;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.ui.entity.EventCapability;
import com.hihonor.magichome.scene.ui.service.mapper.event.ScheduleEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;

/**
 * 定时
 */
@JsonTypeName("schedule")
public class ScheduleConditionBO extends AbstractConditionBO {

    /**
     * Cron表达式
     */
    public String cron;

    /**
     * 月份中的第n天
     */
    public Integer day;

    /**
     * 按天模式下的星期
     */
    public String daysOfWeek;

    /**
     * 时间格式
     */
    public String format;

    /**
     * 是否节假日
     */
    public Boolean holiday;

    /**
     * 月份
     */
    public Integer month;

    /**
     * 重复周期
     */
    public String repeat;

    /**
     * 时间节点
     */
    public String time;

    /**
     * 时间类型
     */
    public Integer timeType;

    /**
     * 年份
     */
    public Integer year;

    public ScheduleConditionBO() {
        setType("schedule");
    }

    /**
     * Creates a new ScheduleEventMapper on every call and passes this condition to it. The result
     * depends only on what the mapper reads from these fields at call time.
     */
    @Override
    public EventCapability convertCapability() {
        return new ScheduleEventMapper().toCapability(this);
    }

    /**
     * 获取Cron表达式
     */
    public String getCron() {
        // Accessors below return the stored values as they are, with no copying or defaulting. Any
        // of them may be null.
        return cron;
    }

    /**
     * 月份中的第n天
     */
    public Integer getDay() {
        return day;
    }

    /**
     * 按天模式下的星期
     */
    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    /**
     * 时间格式
     */
    public String getFormat() {
        return format;
    }

    /**
     * 是否节假日
     */
    public Boolean getHoliday() {
        return holiday;
    }

    /**
     * 月份
     */
    public Integer getMonth() {
        return month;
    }

    /**
     * 获取重复周期
     */
    public String getRepeat() {
        return repeat;
    }

    /**
     * 获取时间节点
     */
    public String getTime() {
        return time;
    }

    /**
     * 获取时间类型
     */
    public Integer getTimeType() {
        return timeType;
    }

    /**
     * 获取年份
     */
    public Integer getYear() {
        return year;
    }

    /**
     * Cron表达式
     */
    public void setCron(String cron) {
        this.cron = cron;
    }

    /**
     * 月份中的第n天
     */
    public void setDay(Integer day) {
        this.day = day;
    }

    /**
     * 按天模式下的星期
     */
    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    /**
     * 时间格式
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * 是否节假日
     */
    public void setHoliday(Boolean holiday) {
        this.holiday = holiday;
    }

    /**
     * 月份
     */
    public void setMonth(Integer month) {
        this.month = month;
    }

    /**
     * 设置重复周期
     */
    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    /**
     * 设置时间节点
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 设置时间类型
     */
    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    /**
     * 设置年份
     */
    public void setYear(Integer year) {
        this.year = year;
    }
}
