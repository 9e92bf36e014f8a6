package com.hihonor.fitness.notify;

/**
 * Battery level report of a wearable, in percent.
 */
public class DeviceBatteryReport extends Notify {
    private int percent;

    public int getPercent() {
        return percent;
    }
}
