package com.hihonor.fitness.api.devicealert;

/**
 * The find-my-wearable command, sent as JSON: 1 starts the alert, 0 stops it.
 */
public class HnFindWearCmd {
    private int findWearCmd;

    public void setFindWearCmd(int findWearCmd) {
        this.findWearCmd = findWearCmd;
    }
}
