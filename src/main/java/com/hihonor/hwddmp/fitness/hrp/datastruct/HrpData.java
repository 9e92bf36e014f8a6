package com.hihonor.hwddmp.fitness.hrp.datastruct;

import com.hihonor.hwddmp.fitness.common.AbstractFitnessData;
import com.hihonor.hwddmp.fitness.common.FitnessDataType;

import java.util.List;

/**
 * Heart rate sensor data: heart rate, sensor contact, energy expended, RR intervals and the body
 * location of the sensor, under the 42001 to 42005 codes.
 */
public class HrpData extends AbstractFitnessData {
    public HrpData() {
        setFitnessDataType(24);
    }

    public void setHeartRate(int heartRate) {
        mFitnessData.put(FitnessDataType.HRP_HEART_RATE, heartRate);
    }

    public void setSensorContact(int contactStatus) {
        mFitnessData.put(FitnessDataType.HRP_SENSOR_CONTACT, contactStatus);
    }

    public void setTotalEnergy(int energy) {
        mFitnessData.put(FitnessDataType.HRP_ENERGY_EXPEND, energy);
    }

    public void setRrIntervals(List<Integer> intervals) {
        mFitnessData.put(FitnessDataType.RR_INTERVAL, intervals);
    }

    public void setLocation(int location) {
        mFitnessData.put(FitnessDataType.BODY_SENSOR_LOCATION, location);
    }
}
