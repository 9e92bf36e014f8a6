/*
 * Declares an empty holder class with two empty public static nested classes.
 */
package com.hihonor.mbbconnect.entity.weathermanagent;

/**
 * 下发当天的天气数据
 *
 */
public class SetTheDayWeatherEntity {


    public static class TemperatureStruct {

    }

    public static class AtmosphereStruct {

    }

}
