/*
 * Request form of a time condition, registered under the JSON type name "schedule": a cron
 * expression, a period, and how many runs that period allows. It only stores these through getters
 * and setters, with no validation annotations; period and limit default to 0.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;

/**
 * 时间条件
 */
@JsonTypeName("schedule")
public class ScheduleAdditionalConditionReq extends AbstractAdditionalConditionReq {
    /**
     * 表达式
     */
    private String cron;

    /**
     * 周期
     */
    private long period;

    /**
     * 周期内可执行次数
     */
    private long limit;

    /**
     * Fixed serialization id for this Serializable request type.
     */
    private static final long serialVersionUID = 7094867985685528733L;

    public String getCron() {
        return cron;
    }

    public long getLimit() {
        return limit;
    }

    public long getPeriod() {
        return period;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setPeriod(long period) {
        this.period = period;
    }
}
