/*
 * Holds one fitness-machine reading as values keyed by FitnessDataType codes in the inherited
 * mFitnessData store, while the TYPE_ constants tag which machine or characteristic the reading
 * describes. Every named setter passes its argument to put under one fixed code. A parser fills
 * the object by calling the setters for the fields a characteristic carried and recording the
 * flags it parsed. No setter checks its value or compares it with another.
 */
package com.hihonor.hwddmp.fitness.ftmp.datastruct;

import com.hihonor.hwddmp.fitness.common.AbstractFitnessData;
import com.hihonor.hwddmp.fitness.common.FitnessDataType;

/**
 * Data of a fitness machine (Fitness Machine Service): each value is stored under its
 * FitnessDataType code. The data type says which characteristic the values came from.
 */
public class FtmpData extends AbstractFitnessData {
    /**
     * Codes 1 to 4 name machine kinds and 6 to 10 name status, feature, range and control-point
     * data; MachineControlPointResponse reuses TYPE_CONTROL_POINT as its own data type.
     */
    public static final int TYPE_TREADMILL = 1;
    public static final int TYPE_CROSS_TRAINER = 2;
    public static final int TYPE_ROWER = 3;
    public static final int TYPE_INDOOR_BIKE = 4;
    public static final int TYPE_TRAINING_STATUS = 6;
    public static final int TYPE_MACHINE_STATUS = 7;
    public static final int TYPE_MACHINE_FEATURE = 8;
    public static final int TYPE_SUPPORTED_RANGE = 9;
    public static final int TYPE_CONTROL_POINT = 10;

    /**
     * Kept apart from the keyed values: it is only stored and returned, never consulted by the
     * setters, so old flags stay until the next setFlags call.
     */
    private int flags;

    public FtmpData() {
        // Starts as a cross-trainer reading; a parser for another machine must call
        // setFitnessDataType afterwards or the type stays 2.
        setFitnessDataType(TYPE_CROSS_TRAINER);
    }

    /**
     * The flags field of the last data characteristic, which says which values it carried.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Stores a value under a FitnessDataType code.
     */
    public void put(int code, Object value) {
        // Public so a parser can store codes that have no dedicated setter; values are boxed to
        // Object, so readers must cast to the type the setter stored.
        mFitnessData.put(code, value);
    }

    public void setInstantaneousSpeed(int speed) {
        put(FitnessDataType.SPEED, speed);
    }

    public void setAverageSpeed(int speed) {
        put(FitnessDataType.AVERAGE_SPEED, speed);
    }

    public void setTotalDistance(int distance) {
        put(FitnessDataType.DISTANCE, distance);
    }

    public void setStepPerMinute(int steps) {
        put(FitnessDataType.STEP_PER_MINUTE, steps);
    }

    public void setAverageStepRate(int steps) {
        put(FitnessDataType.AVERAGE_STEP, steps);
    }

    public void setStrideCount(int count) {
        put(FitnessDataType.STRIDE_COUNT, count);
    }

    public void setPositiveElevationGain(int gain) {
        put(FitnessDataType.POSITIVE_ELEVATION_GAIN, gain);
    }

    public void setNegativeElevationGain(int gain) {
        put(FitnessDataType.NEGATIVE_ELEVATION_GAIN, gain);
    }

    public void setInclination(int inclination) {
        put(FitnessDataType.INCLINATION, inclination);
    }

    public void setRampAngleSetting(int angle) {
        put(FitnessDataType.RAMP_ANGLE_SETTING, angle);
    }

    public void setResistanceLevel(int level) {
        put(FitnessDataType.RESISTANCE_LEVEL, level);
    }

    public void setInstantaneousPower(int power) {
        put(FitnessDataType.INSTANTANEOUS_POWER, power);
    }

    public void setAveragePower(int power) {
        put(FitnessDataType.AVERAGE_POWER, power);
    }

    public void setTotalEnergy(int energy) {
        put(FitnessDataType.ENERGY, energy);
    }

    public void setEnergyPerHour(int energy) {
        put(FitnessDataType.ENERGY_PER_HOUR, energy);
    }

    public void setEnergyPerMin(int energy) {
        put(FitnessDataType.ENERGY_PER_MINUTE, energy);
    }

    public void setHeartRate(int heartRate) {
        // Uses the indoor-equipment heart-rate code, not the HRP_HEART_RATE code that HrpData
        // uses, so machine and sensor readings stay under different keys.
        put(FitnessDataType.HEART_RATE_FROM_INDOOREQUIP, heartRate);
    }

    public void setMetabolicEquivalent(int value) {
        put(FitnessDataType.METABOLIC_EQUIVALENT, value);
    }

    public void setElapsedTime(int seconds) {
        put(FitnessDataType.TIME, seconds);
    }

    public void setRemainingTime(int seconds) {
        put(FitnessDataType.REMAINING_TIME, seconds);
    }

    /**
     * true forward, false backward.
     */
    public void setMovementDirection(boolean forward) {
        // The only setter here that stores a Boolean rather than an Integer, so readers of
        // MOVEMENT_DIRECTION must cast accordingly.
        put(FitnessDataType.MOVEMENT_DIRECTION, forward);
    }
}
