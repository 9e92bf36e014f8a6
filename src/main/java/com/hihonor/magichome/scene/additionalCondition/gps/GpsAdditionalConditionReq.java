/*
 * Request model for a GPS additional condition. It declares bean-validation bounds: longitude in
 * [-180, 180], latitude in [-90, 90] and a non-negative radius that defaults to 500. isInRange
 * defaults to true and is carried under the JSON key "isInRange". getAdditionalConditionBo fills a
 * new GpsAdditionalConditionBO with the base fields, then copies the GPS fields through the
 * condition's null-normalizing setters.
 */
package com.hihonor.magichome.scene.additionalCondition.gps;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@JsonTypeName("gps")
public class GpsAdditionalConditionReq extends AbstractAdditionalConditionReq {
    private static final long serialVersionUID = -2140162589988428904L;

    @Min(0)
    @NotNull
    public Double range = 500.0;

    @Max(180)
    @Min(-180)
    @NotNull
    public Double longitude;

    @Max(90)
    @Min(-90)
    @NotNull
    public Double latitude;

    @JsonProperty("isInRange")
    @NotNull
    public Boolean isInRange = true;

    public String placeName;

    public GpsAdditionalConditionReq() {
        setType("gps");
    }

    @Override
    public AbstractAdditionalConditionBO getAdditionalConditionBo() {
        // The base class fills the shared fields into the fresh condition before the GPS-specific
        // values are copied over.
        GpsAdditionalConditionBO resultBO = (GpsAdditionalConditionBO) super.getAdditionalConditionBo(new GpsAdditionalConditionBO());
        resultBO.setLongitude(longitude);
        resultBO.setLatitude(latitude);
        resultBO.setRange(range);
        resultBO.setIsInRange(isInRange);
        resultBO.setPlaceName(placeName);
        // The type is set again after the copy so the result is always tagged "gps".
        resultBO.setType("gps");
        return resultBO;
    }
}
