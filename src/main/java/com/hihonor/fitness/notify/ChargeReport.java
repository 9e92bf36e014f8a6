package com.hihonor.fitness.notify;

/**
 * Charging state report of a wearable.
 */
public class ChargeReport extends Notify {
    private int value;

    public int getValue() {
        return value;
    }
}
