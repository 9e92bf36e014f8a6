package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * 修改
 */
@JsonTypeName("schedule")
public class UpdateScheduleAdditionalConditionReq extends AbstractUpdateAdditionalConditionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8954548311011978774L;
    /**
     * period
     */

    private long period;
    /**
     * limit
     */

    private long limit;

    /**
     * cronExpress
     */
    private String cronExpress;

}
