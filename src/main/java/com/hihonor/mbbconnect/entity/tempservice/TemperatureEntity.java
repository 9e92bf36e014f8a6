/*
 * Holds a single temperature reading with its mean and times on the error code model; the nested
 * BodyTemperatureEntity.TemperatureEntity is a separate class with the same simple name.
 */
package com.hihonor.mbbconnect.entity.tempservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * 体温数据实体
 *
 */
public class TemperatureEntity extends ErrorCodeModel {
    public float temperature;

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public int mean;

    public int times;

    public void setMean(int mean) {
        this.mean = mean;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
