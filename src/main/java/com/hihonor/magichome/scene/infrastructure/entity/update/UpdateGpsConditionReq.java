/*
 * Location trigger condition. latitude and longitude must be present and within their bounds.
 * range must be non-negative and starts at 500.0, so a payload without "range" gets 500.0.
 * isInRange starts as TRUE, and @JsonProperty keeps its JSON key as "isInRange".
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

/**
 * 修改
 */
@JsonTypeName("gps")
public class UpdateGpsConditionReq extends AbstractUpdateConditionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 6011693548724932989L;

    /**
     * latitude
     */
    @NotNull
    @Max(0)
    @Min(0)
    private Double latitude;

    /**
     * longitude
     */
    @NotNull
    @Max(0)
    @Min(0)
    private Double longitude;

    /**
     * range
     */
    @NotNull
    @Min(0)
    private Double range = 500D;

    /**
     * placeName
     */
    private String placeName;

    /**
     * isInRange
     */
    @NotNull
    @JsonProperty("isInRange")
    private Boolean isInRange = Boolean.TRUE;

    public UpdateGpsConditionReq() {
        setType("gps");
    }
}
