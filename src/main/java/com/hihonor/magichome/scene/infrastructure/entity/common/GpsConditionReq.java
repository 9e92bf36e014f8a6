/*
 * Condition request of type "gps" that triggers relative to a circle around a coordinate. It uses
 * the same bounds as the gps additional condition, with longitude -180 to 180, latitude -90 to 90
 * and a non-negative range. Its defaults are assigned in the constructor instead of in field
 * initializers.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

/**
 * 位置约束
 */
@JsonTypeName(value = "gps")
public class GpsConditionReq extends AbstractConditionReq {
    /**
     * 经度
     */
    @Max(180)
    @Min(-180)
    @NotNull
    public Double longitude;
    /**
     * 纬度
     */
    @Max(90)
    @Min(-90)
    @NotNull
    public Double latitude;
    /**
     * 是否在条件范围内触发
     */
    @JsonProperty("isInRange")
    @NotNull
    public Boolean isInRange;
    /**
     * 范围
     */
    @Min(0)
    @NotNull
    public Double range;

    /**
     * Has no validation constraint. toString does not print it.
     */
    public String placeName;

    public GpsConditionReq() {
        // These defaults make the @NotNull checks pass when the JSON omits them: inside the range,
        // with a radius of 500. If the JSON sends an explicit null, the default is overwritten and
        // validation fails.
        this.isInRange = true;
        this.range = 500D;
        this.setType("gps");
    }

    @Override
    public String toString() {
        // Prints the gps fields, then appends the base condition text with its fixed label.
        return "CreateGpsConditionReq{longitude=" + longitude + ", latitude=" + latitude + ", isInRange=" + isInRange
                + ", range=" + range + "} " + super.toString();
    }
}
