/*
 * Additional condition of type "gps". It describes a circle around a coordinate, with longitude in
 * -180 to 180 and latitude in -90 to 90, both inclusive. isInRange chooses inside or outside the
 * circle.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

/**
 * 附加条件定位
 */
@JsonTypeName(value = "gps")
public class GpsAdditionalConditionReq extends AbstractAdditionalConditionReq {

    public static final long serialVersionUID = -2140162589988428904L;
    /**
     * 经度
     */
    @NotNull
    @Max(180)
    @Min(-180)
    public Double longitude;

    /**
     * 纬度
     */
    @NotNull
    @Max(90)
    @Min(-90)
    public Double latitude;

    /**
     * 是否在条件范围内触发
     */
    @JsonProperty("isInRange")
    @NotNull
    public Boolean isInRange = true;

    /**
     * 范围
     */
    @NotNull
    @Min(0)
    public Double range = 500D;

    /**
     * Optional and unvalidated.
     */
    public String placeName;

    /**
     * JsonTypeInfo 反序列化时，生成的对象并没有回调
     */
    public GpsAdditionalConditionReq() {
        // Stores "gps" in type, because Jackson leaves the field unset.
        this.setType("gps");
    }
}
