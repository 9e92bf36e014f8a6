/*
 * Additional condition of type "time". It combines an optional date, a required repeat value, an
 * optional cron expression and delay period, an execution limit, and an optional HH:mm window.
 * effectiveState is checked by @FiledValues. No constraint links the start of the window to its
 * end.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.infrastructure.validation.FiledValues;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * 附加条件时间
 */
@JsonTypeName(value = "time")
public class TimeAdditionalConditionReq extends AbstractAdditionalConditionReq {

    public static final long serialVersionUID = 386277247364227833L;

    /**
     * Has no bounds, so any value, including a negative one, passes.
     */
    public Integer year;

    /**
     * Unlike the schedule condition, month and day start at 1 here, so 0 fails. Null still passes.
     */
    @Max(12)
    @Min(1)
    public Integer month;

    @Max(31)
    @Min(1)
    public Integer day;


    /**
     * 按周重复的星期
     */
    public String daysOfWeek;

    /**
     * 重复格式
     */
    @NotNull
    public String repeat;

    /**
     * 有效期
     */
    @FiledValues
    public String effectiveState;

    /**
     * cron表达式
     */
    public String cron;

    /**
     * 延时执行，单位ms
     * <pre>
     *     1. 延时20分钟执行: "period": 1200000
     *     2. 一天后执行: "period": 86400000
     * </pre>
     */
    public Long period;

    /**
     * 限制执行的次数
     */
    @NotBlank
    public String limits;

    /**
     * 起始时间
     */
    @Pattern(regexp = "^([01]\\d|2[0-3]):[0-5]\\d$")
    public String startTime;

    /**
     * 结束时间
     */
    @Pattern(regexp = "^([01]\\d|2[0-3]):[0-5]\\d$")
    public String endTime;

    /**
     * JsonTypeInfo 反序列化时，生成的对象并没有回调
     */
    public TimeAdditionalConditionReq() {
        // Defaulting to "-1" satisfies @NotBlank when the JSON omits limits. An explicit null or
        // blank value overwrites it and fails validation.
        this.limits = "-1";
        // Sets type to "time", since Jackson consumes the discriminator without writing it.
        this.setType("time");
    }
}
