/*
 * Additional condition of kind "weather". Every field is optional: each numeric bound accepts null
 * because Bean Validation skips null for @Min and @Max. For example, a payload can carry only
 * temperatureUp and leave every other bound null. weatherStatus is checked by @FiledValues against
 * the listed status names. location has no constraint.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

/**
 * 修改
 */
@JsonTypeName("weather")
public class UpdateWeatherAdditionalConditionReq extends AbstractUpdateAdditionalConditionReq {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 3054747806124367123L;

    /**
     * location
     */
    private String location;

    /**
     * longitude
     */
    @Max(0)
    @Min(0)
    private Double longitude;

    /**
     * latitude
     */
    @Max(0)
    @Min(0)
    private Double latitude;

    /**
     * weatherStatus
     */
    @FiledValues(in = {"", "sunny", "cloudyDay", "cloud", "lightRain", "heavyRain", "shower",
            "thunderstorm", "rainstorm", "sleet", "snow", "heavySnow", "fog"})
    private String weatherStatus;

    /**
     * temperatureUp
     */
    @Min(0)
    private Integer temperatureUp;

    /**
     * temperatureDown
     */
    @Min(0)
    private Integer temperatureDown;

    /**
     * outdoorPmUp
     */
    @Max(0)
    @Min(0)
    private Integer outdoorPmUp;

    /**
     * outdoorPmDown
     */
    @Max(0)
    @Min(0)
    private Integer outdoorPmDown;

    /**
     * outdoorTemperatureUp
     */
    @Min(0)
    private Integer outdoorTemperatureUp;

    /**
     * outdoorTemperatureDown
     */
    @Min(0)
    private Integer outdoorTemperatureDown;

    /**
     * rainfallRateUp
     */
    @Max(0)
    @Min(0)
    private Integer rainfallRateUp;

    /**
     * rainfallRateDown
     */
    @Max(0)
    @Min(0)
    private Integer rainfallRateDown;

    /**
     * Runs before Jackson sets any field, so type holds "weather" even though the discriminator is
     * not copied into it.
     */
    public UpdateWeatherAdditionalConditionReq() {
        setType("weather");
    }
}
