/*
 * Additional condition of kind "time". repeat and limits must be non-null, and effectiveState is
 * limited by @FiledValues to "all" or "part". startTime and endTime carry @Pattern checks. day and
 * month are checked against their bounds only when present, since Bean Validation passes null for
 * @Min and @Max. daysOfWeek, cron, year and period have no constraint. The constructor writes
 * "time" into type.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * 修改
 */
@JsonTypeName("time")
public class UpdateTimeAdditionalConditionReq extends AbstractUpdateAdditionalConditionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6896462375216368497L;
    /**
     * repeat
     */
    @NotNull
    private String repeat;

    /**
     * effectiveState
     */
    @FiledValues(in = {"all", "part"})
    private String effectiveState;

    /**
     * startTime
     */
    @Pattern(regexp = "")
    private String startTime;

    /**
     * endTime
     */
    @Pattern(regexp = "")
    private String endTime;

    /**
     * daysOfWeek
     */
    private String daysOfWeek;

    /**
     * day
     */
    @Max(0)
    @Min(0)
    private Integer day;

    /**
     * Boxed, so an absent value stays null and does not become 0.
     */
    private Long period;
    /**
     * cron
     */
    private String cron;

    /**
     * year
     */
    private Integer year;

    /**
     * month
     */
    @Max(0)
    @Min(0)
    private Integer month;

    /**
     * limits
     */
    @NotNull
    private Integer limits;

    /**
     * Stamps "time", the name registered in the additional condition base class.
     */
    public UpdateTimeAdditionalConditionReq() {
        setType("time");
    }
}
