package com.hihonor.fitness.notify;

/**
 * State of a find-my-wearable alert on the wearable.
 */
public class HnFindWearSate extends Notify {
    private int findWearState;

    public int getFindWearState() {
        return findWearState;
    }
}
