/*
 * Switch record with a main state and a secondary state, both starting at -1, so an unfilled value
 * differs from a real 0.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * sp switch information
 */
public class SpSwitchInfo {
    public int switchState;

    public int secondaryState;

    public int getSwitchState() {
        return switchState;
    }

    public void setSecondaryState(int secondaryState) {
        this.secondaryState = secondaryState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public SpSwitchInfo() {
        this.switchState = -1;
        this.secondaryState = -1;
    }
}
