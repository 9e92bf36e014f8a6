/*
 * Battery data with a level, a timestamp, and percents and durations arrays, set and read through
 * accessors that store and return the arrays themselves rather than copies.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * battery Info
 */
public class BatteryPercent {
    public int[] getPercents() {
        return percents;
    }

    public int[] getDurations() {
        return durations;
    }

    public int getLevel() {
        return level;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setPercents(int[] percents) {
        this.percents = percents;
    }

    public void setDurations(int[] durations) {
        this.durations = durations;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int[] percents;
    public int[] durations;
    public long timestamp;
    /**
     * level defaults to -1 rather than 0 until setLevel runs; timestamp defaults to 0 and both
     * arrays stay null until set.
     */
    public int level = -1;

}
