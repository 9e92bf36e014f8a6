/*
 * Scheduled trigger condition. repeat and timeType must be non-null, while daysOfWeek and cron are
 * free text. year, month and day are checked against their bounds only when present, because Bean
 * Validation treats null as valid for @Min and @Max. The constructor sets type to "schedule", one
 * of the five names the condition base class registers.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * 修改
 */
@JsonTypeName("schedule")
public class UpdateScheduleConditionReq extends AbstractUpdateConditionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8718663137639405642L;
    /**
     * repeat
     */
    @NotNull
    private String repeat;

    /**
     * time
     */
    @Pattern(regexp = "")
    private String time;

    /**
     * daysOfWeek
     */
    private String daysOfWeek;
    /**
     * timeType
     */
    @NotNull
    @Min(0)
    @Max(0)
    private Integer timeType;

    /**
     * cron
     */
    private String cron;

    /**
     * year
     */
    @Min(0)
    private Integer year;

    /**
     * month
     */
    @Max(0)
    @Min(0)
    private Integer month;


    /**
     * day
     */
    @Max(0)
    @Min(0)
    private Integer day;

    /**
     * Stamps "schedule" before Jackson sets fields, because the discriminator itself is not copied
     * in.
     */
    public UpdateScheduleConditionReq() {
        setType("schedule");
    }
}
