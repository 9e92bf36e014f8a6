/*
 * Heart rate sample pairing a long timestamp with an int rate, filled by the two-argument
 * constructor or by the setters.
 */
package com.hihonor.mbbconnect.entity.heartrateservice;

/**
 * basic heart data
 */
public class HeartData {
    /**
     * present time stamp
     */
    public long timestamp;

    /**
     * heart rate value
     */
    public int heartRate;

    public HeartData(long pTimestamp, int pHeartRate) {
        this.timestamp = pTimestamp;
        this.heartRate = pHeartRate;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * Delegates to the two-argument constructor with zeros, so a bare instance has timestamp 0 and
     * rate 0.
     */
    public HeartData() {
        this(0, 0);
    }
}
