/*
 * Condition request of type "schedule". timeType must be 0, 1 or 2. day, month and year are
 * optional and accept 0. time, when present, must be 24-hour HH:mm: "07:30" passes, while "7:30"
 * and "24:00" fail. Bean Validation skips the pattern check when time is null. format must be
 * non-blank. The cron field has no constraint.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.infrastructure.validation.DayWeek;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * 计划任务的约束
 */
@JsonTypeName(value = "schedule")
public class ScheduleConditionReq extends AbstractConditionReq {

    public static final long serialVersionUID = -2729100530403384342L;
    /**
     * 计划类型： 重复 or 具体日期
     */
    @Max(2)
    @Min(0)
    @NotNull
    public Integer timeType;

    /**
     * 按周重复： 多选，周一至周日（1~7）
     * <li>1-星期一</li>
     * <li>2-星期二</li>
     * <li>3-星期三</li>
     * <li>4-星期四</li>
     * <li>5-星期五</li>
     * <li>6-星期六</li>
     * <li>7-星期天</li>
     */
    @DayWeek
    public String daysOfWeek;

    /**
     * 重复方式
     */
    @NotNull
    public String repeat;

    /**
     * 日
     */
    @Max(31)
    @Min(0)
    public Integer day = null;

    /**
     * 是否节假日
     */
    public Boolean holiday = false;

    /**
     * 月份
     */
    @Max(12)
    @Min(0)
    public Integer month = null;

    /**
     * 年份
     */
    @Min(0)
    public Integer year = null;

    /**
     * 时间
     */
    @Pattern(regexp = "^([01]\\d|2[0-3]):[0-5]\\d$")
    public String time;

    /**
     * Required. Blank or null fails validation.
     */
    @NotBlank
    public String format;

    /**
     * 中途产生的 cron 字段
     */
    public String cron;

    /**
     * Stores "schedule" in type, because Jackson does not.
     */
    public ScheduleConditionReq() {
        this.setType("schedule");
    }
}
