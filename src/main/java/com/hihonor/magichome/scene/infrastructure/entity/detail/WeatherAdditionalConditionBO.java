/*
 * Models a weather-based additional condition, registered with Jackson under the subtype name
 * "weather". It stores a weather status, a location both as text and as latitude and longitude,
 * and paired lower and upper bounds for outdoor temperature, outdoor PM, temperature and rainfall
 * probability. Every field is a boxed type that stays null until set, and no method compares a
 * lower bound with its upper bound or checks coordinate ranges.
 */
package com.hihonor.magichome.scene.infrastructure.entity.detail;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;

@JsonTypeName("weather")
public class WeatherAdditionalConditionBO extends AbstractAdditionalConditionBO {
    /**
     * 天气状态
     */
    private String weatherStatus;
    /**
     * 经度
     */
    private Double longitude;
    /**
     * 纬度
     */
    private Double latitude;

    /**
     * 地理位置
     */
    private String location;

    /**
     * 户外温度下限
     */
    private Integer outdoorTemperatureDown;

    /**
     * 户外温度上限
     */
    private Integer outdoorTemperatureUp;

    /**
     * 户外PM下限
     */
    private Integer outdoorPmDown;

    /**
     * 户外PM上限
     */
    private Integer outdoorPmUp;

    /**
     * 温度下限
     */
    private Integer temperatureDown;

    /**
     * 温度上限
     */
    private Integer temperatureUp;

    /**
     * 降雨概率下限
     */
    private Integer rainfallRateDown;

    /**
     * 降雨概率上限
     */
    private Integer rainfallRateUp;

    public WeatherAdditionalConditionBO() {
        super();
        this.setType("weather");
    }

    @Override
    public ConditionCapability convertCapability() {
        return null;
    }

    /**
     * Boxed Double: null when never set, and unboxing it then throws NullPointerException.
     */
    public Double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Returns null when no lower PM bound was set, a value distinct from 0.
     */
    public Integer getOutdoorPmDown() {
        return outdoorPmDown;
    }

    public Integer getOutdoorPmUp() {
        return outdoorPmUp;
    }

    /**
     * Down and Up getters come in pairs; for example a down of 18 with an up of 26 gives the span
     * 18 to 26, but nothing here stops down from exceeding up.
     */
    public Integer getOutdoorTemperatureDown() {
        return outdoorTemperatureDown;
    }

    public Integer getOutdoorTemperatureUp() {
        return outdoorTemperatureUp;
    }

    public Integer getRainfallRateDown() {
        return rainfallRateDown;
    }

    public Integer getRainfallRateUp() {
        return rainfallRateUp;
    }

    public Integer getTemperatureDown() {
        return temperatureDown;
    }

    public Integer getTemperatureUp() {
        return temperatureUp;
    }

    public String getWeatherStatus() {
        return weatherStatus;
    }

    /**
     * Stored as given; nothing checks that the value lies within -90 to 90.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Stored as given; nothing checks that the value lies within -180 to 180.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setOutdoorPmDown(Integer outdoorPmDown) {
        this.outdoorPmDown = outdoorPmDown;
    }

    public void setOutdoorPmUp(Integer outdoorPmUp) {
        this.outdoorPmUp = outdoorPmUp;
    }

    public void setOutdoorTemperatureDown(Integer outdoorTemperatureDown) {
        this.outdoorTemperatureDown = outdoorTemperatureDown;
    }

    public void setOutdoorTemperatureUp(Integer outdoorTemperatureUp) {
        this.outdoorTemperatureUp = outdoorTemperatureUp;
    }

    public void setRainfallRateDown(Integer rainfallRateDown) {
        this.rainfallRateDown = rainfallRateDown;
    }

    public void setRainfallRateUp(Integer rainfallRateUp) {
        this.rainfallRateUp = rainfallRateUp;
    }

    public void setTemperatureDown(Integer temperatureDown) {
        this.temperatureDown = temperatureDown;
    }

    public void setTemperatureUp(Integer temperatureUp) {
        this.temperatureUp = temperatureUp;
    }

    public void setWeatherStatus(String weatherStatus) {
        this.weatherStatus = weatherStatus;
    }
}
