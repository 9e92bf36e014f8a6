/*
 * Wraps a list of per-sensor temperature records on top of the error code model. Each
 * TempeEntityWithSensor names its sensor by a string id and keeps its measure and upload times as
 * long values, unlike the int measureTime in BodyTemperatureEntity's records.
 */
package com.hihonor.mbbconnect.entity.tempservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

import java.util.List;

/**
 * 体温数据（多传感）实体
 *
 */
public class TemperaturePrecisionEntity extends ErrorCodeModel {
    public List<TempeEntityWithSensor> sensorEntities;

    public void setSensorEntities(List<TempeEntityWithSensor> sensorEntities) {
        this.sensorEntities = sensorEntities;
    }

    /**
     * Stores no temperature value of its own, only the measure type, sensor id, status and the two
     * times.
     */
    public static class TempeEntityWithSensor {
        public int measureType;
        public long measureTime;
        public String sensorId;
        public long uploadTime;
        public int status;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public void setSensorId(String sensorId) {
            this.sensorId = sensorId;
        }

        public void setMeasureTime(long measureTime) {
            this.measureTime = measureTime;
        }

        public void setMeasureType(int measureType) {
            this.measureType = measureType;
        }
    }
}
