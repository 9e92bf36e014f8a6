/*
 * Wraps a list of temperature readings on top of the error code model; the list is stored as
 * passed, so a null or shared list stays exactly as the caller gave it.
 */
package com.hihonor.mbbconnect.entity.tempservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

import java.util.List;

/**
 * 体温数据实体
 *
 */
public class BodyTemperatureEntity extends ErrorCodeModel {
    public List<TemperatureEntity> temperatures;

    public void setTemperatures(List<TemperatureEntity> temperatures) {
        this.temperatures = temperatures;
    }

    /**
     * Nested record, distinct from the top-level TemperatureEntity in the same package, which
     * extends the error code model and carries no type or time.
     */
    public static class TemperatureEntity {
        public float temperature;
        public int measureType;
        public int measureTime;
        public int mean;
        public int times;

        public void setMean(int mean) {
            this.mean = mean;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setMeasureTime(int measureTime) {
            this.measureTime = measureTime;
        }

        public void setMeasureType(int measureType) {
            this.measureType = measureType;
        }

        public void setTemperature(float temperature) {
            this.temperature = temperature;
        }

        /**
         * Leaves out mean and times, so two readings that differ only in those fields print the
         * same.
         */
        @Override
        public String toString() {
            return "TemperatureEntity{" +
                    "mTemperature=" + temperature +
                    ", mMeasureType=" + measureType +
                    ", mMeasureTime=" + measureTime +
                    '}';
        }
    }
}
