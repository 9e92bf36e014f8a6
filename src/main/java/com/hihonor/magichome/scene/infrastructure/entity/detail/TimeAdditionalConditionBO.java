/*
 * An additional condition bounding when a scene is in effect, registered with Jackson under
 * "time". It carries cron, date parts, weekdays, start and end times, a numeric period, limits,
 * repeat and an effective-state string as public fields with plain accessors. Both conversion
 * methods create an EffectiveSetConditionMapper and pass this object to it. One uses the
 * one-argument toCapability, the other the two-argument form with false.
 */
package com.hihonor.magichome.scene.infrastructure.entity.detail;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.condition.EffectiveSetConditionMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;

/**
 * 定时生效
 */
@JsonTypeName("time")
public class TimeAdditionalConditionBO extends AbstractAdditionalConditionBO {
    /**
     *     时间点cron表达式
     */
    public String cron;

    /**
     *     月份中的第n天
     */
    public Integer day;

    /**
     *     星期
     */
    public String daysOfWeek;

    /**
     *     生效状态
     */
    public String effectiveState;

    /**
     * 结束时间
     */
    public String endTime;

    /**
     *     限制生效周期
     */
    public String limits;

    /**
     *     月份
     */
    public Integer month;

    /**
     *     时间周期
     */
    public Long period;

    /**
     *     重复周期
     */
    public String repeat;

    /**
     * 开始时间
     */
    public String startTime;

    /**
     *     年份
     */
    public Integer year;

    public TimeAdditionalConditionBO() {
        setType("time");
    }

    @Override
    public ConditionCapability convertCapability() {
        // Uses the mapper's one-argument toCapability; how its output differs from
        // convertCapabilityOfAction is decided inside the mapper.
        return new EffectiveSetConditionMapper().toCapability(this);
    }

    public ConditionCapability convertCapabilityOfAction() {
        // Same mapper as convertCapability but calls the two-argument toCapability with false.
        // This method is not an override, so callers must name it explicitly.
        return new EffectiveSetConditionMapper().toCapability(this, false);
    }

    public String getCron() {
        return cron;
    }

    public Integer getDay() {
        return day;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public String getEffectiveState() {
        return effectiveState;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLimits() {
        return limits;
    }

    public Integer getMonth() {
        return month;
    }

    /**
     * A boxed Long, so an unset period reads as null, not zero.
     */
    public Long getPeriod() {
        return period;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getYear() {
        return year;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setEffectiveState(String effectiveState) {
        this.effectiveState = effectiveState;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setPeriod(Long period) {
        this.period = period;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
