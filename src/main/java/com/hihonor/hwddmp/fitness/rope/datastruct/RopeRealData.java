/*
 * Collects the fields of one real-time skipping-rope packet as values keyed by codes in the
 * inherited mFitnessData store. Most keys come from FitnessDataType, while status and update time
 * use two codes declared in this class.
 */
package com.hihonor.hwddmp.fitness.rope.datastruct;

import com.hihonor.hwddmp.fitness.common.FitnessDataType;

/**
 * One real-time packet of a skipping rope: status, elapsed time, skips, speed, interruptions,
 * current continuous skips, energy, and the time since the previous packet.
 */
public class RopeRealData extends BaseRopeData {
    /**
     * These two codes are not from FitnessDataType, so consumers must look up status and update
     * time by these same numbers.
     */
    private static final int UPDATE_TIME = 40008;
    private static final int STATUS = 40009;

    public RopeRealData() {
        super(22);
    }

    public void setStatus(int status) {
        mFitnessData.put(STATUS, status);
    }

    public void setElapsedTime(int seconds) {
        mFitnessData.put(FitnessDataType.TIME, seconds);
    }

    public void setTotalSkip(int skips) {
        mFitnessData.put(FitnessDataType.SKIPPING_NUM, skips);
    }

    public void setInstantaneousSpeed(int speed) {
        mFitnessData.put(FitnessDataType.SKIPPING_SPEED, speed);
    }

    public void setInterruptTimes(int times) {
        mFitnessData.put(FitnessDataType.STUMBLING_ROPE, times);
    }

    public void setCurrentContinueSkip(int skips) {
        mFitnessData.put(FitnessDataType.CONTINUOUS_SKIPPING_JUMP, skips);
    }

    public void setTotalEnergy(int energy) {
        mFitnessData.put(FitnessDataType.ENERGY, energy);
    }

    public void setUpdateTime(long millis) {
        // Stored as a Long, unlike the Integer values of the other setters, so a reader must cast
        // this key to Long.
        mFitnessData.put(UPDATE_TIME, millis);
    }
}
