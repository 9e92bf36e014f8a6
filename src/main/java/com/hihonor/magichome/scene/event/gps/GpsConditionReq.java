/*
 * Request object for a GPS condition whose public fields carry javax.validation bounds: longitude
 * within ±180, latitude within ±90, a non-negative range and a required isInRange flag.
 * getConditionBO starts from getAbstractConditionBO, copies all five GPS fields into a
 * GpsConditionBO and forces its type to "gps".
 */
package com.hihonor.magichome.scene.event.gps;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@JsonTypeName("gps")
public class GpsConditionReq extends AbstractConditionReq {
    private static final long serialVersionUID = -4700621230240116816L;

    @Min(-180)
    @Max(180)
    @NotNull
    public Double longitude;

    @Min(-90)
    @Max(90)
    @NotNull
    public Double latitude;

    @JsonProperty("isInRange")
    @NotNull
    public Boolean isInRange = Boolean.TRUE; // 进入为true,离开为false

    @Min(0)
    @NotNull
    public Double range = 500.0; // 范围距离500米

    public String placeName;

    public GpsConditionReq() {
        setType("gps");
    }

    @Override
    public AbstractConditionBO getConditionBO() {
        GpsConditionBO gpsConditionBO = (GpsConditionBO) getAbstractConditionBO(new GpsConditionBO());
        gpsConditionBO.setLongitude(longitude);
        gpsConditionBO.setLatitude(latitude);
        // Auto-unboxing: a null isInRange would throw NullPointerException here.
        gpsConditionBO.setIsInRange(isInRange);
        // The BO setters turn a null range or coordinate into 0.0, and a 0.0 range later reads
        // back as 500.
        gpsConditionBO.setRange(range);
        gpsConditionBO.setPlaceName(placeName);
        gpsConditionBO.setType("gps");
        return gpsConditionBO;
    }

    @Override
    public String toString() {
        return "CreateGpsConditionReq{"
            + "longitude=" + this.longitude
            + ", latitude=" + this.latitude
            + ", isInRange=" + this.isInRange
            + ", range=" + this.range + "} " + super.toString();
    }
}
