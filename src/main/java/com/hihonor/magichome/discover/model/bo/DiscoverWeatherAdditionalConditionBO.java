/*
 * Holds the weather-based additional condition of a discovered scene. It stores a place (name plus
 * latitude and longitude), an optional weather status, and nullable lower and upper bounds for
 * outdoor air quality, outdoor temperature, rainfall and temperature. The name "weather" serves
 * both as the Jackson subtype name and as the type value set at construction.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonTypeName("weather")
public class DiscoverWeatherAdditionalConditionBO extends AbstractDiscoverAdditionalConditionBO {

    /**
     * 序列化
     * 使用此版本号控制版本一致
     */
    private static final long serialVersionUID = -8790495496729855214L;

    /**
     * 纬度
     */
    private Double latitude;
    /**
     * 地点
     */
    private String location;
    /**
     * 经度
     */
    private Double longitude;
    /**
     * 大气质量指数下限
     */
    private Integer outdoorPmDown;
    /**
     * 大气质量指数上限
     */
    private Integer outdoorPmUp;
    /**
     * 户外温度下限
     */
    private Integer outdoorTemperatureDown;
    /**
     * 户外温度上限
     */
    private Integer outdoorTemperatureUp;
    /**
     * 降雨量下限
     */
    private Integer rainfallRateDown;
    /**
     * 降雨量上限
     */
    private Integer rainfallRateUp;
    /**
     * 温度下限
     */
    private Integer temperatureDown;
    /**
     * 温度上限
     */
    private Integer temperatureUp;
    /**
     * 天气状态
     */
    private String weatherStatus;

    public DiscoverWeatherAdditionalConditionBO() {
        super();
        // Keeps the inherited type value equal to the @JsonTypeName value, so an instance built in
        // code reports the same type as one read from JSON.
        this.setType("weather");
    }

    @Override
    public ConditionCapability convertCapability() {
        return null;
    }
}
