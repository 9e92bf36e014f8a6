/*
 * Request form of a weather condition, registered under the JSON type name "weather". It carries
 * indoor and outdoor temperature bounds, outdoor PM2.5 and rainfall bounds, a weather status name,
 * coordinates and a location text. The bounds use boxed types, so a field left null is unset, and
 * null values pass the Min and Max checks.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

/**
 * 天气条件
 */
@JsonTypeName("weather")
public class WeatherAdditionalConditionReq extends AbstractAdditionalConditionReq {

    private static final long serialVersionUID = -1968413766569987451L;
    /**
     * Upper temperature bound; Min(0) rejects a negative value when one is set.
     */
    @Min(0)
    public Integer temperatureUp;

    /**
     * 温度下限
     */
    @Min(0)
    public Integer temperatureDown;

    /**
     * 室外温度上限
     */
    @Min(0)
    public Integer outdoorTemperatureUp;

    /**
     * 室外温度下限
     */
    @Min(0)
    public Integer outdoorTemperatureDown;

    /**
     * 室外pm2.5上限
     */
    @Min(0) @Max(0)
    public Integer outdoorPmUp;

    /**
     * 室外pm2.5下限
     */
    @Min(0) @Max(0)
    public Integer outdoorPmDown;

    /**
     * Min(0) together with Max(0) lets a set value pass only when it is exactly 0.
     */
    @Min(0) @Max(0)
    public Integer rainfallRateUp;

    @Min(0) @Max(0)
    public Integer rainfallRateDown;

    /**
     * 天气状况
     */
    @FiledValues(in = {
        "", "sunny", "cloudyDay", "cloud", "lightRain", "heavyRain", "shower", "thunderstorm", "rainstorm", "sleet",
        "snow", "heavySnow", "fog"
    })
    public String weatherStatus;

    /**
     * 纬度
     */
    @Min(0) @Max(0)
    public Double latitude;

    /**
     * 经度
     */
    @Min(0) @Max(0)
    public Double longitude;

    /**
     * 地址
     */
    public String location;

    /**
     * Sets the type to "weather", matching the JsonTypeName annotation.
     */
    public WeatherAdditionalConditionReq() {
        setType("weather");
    }
}
