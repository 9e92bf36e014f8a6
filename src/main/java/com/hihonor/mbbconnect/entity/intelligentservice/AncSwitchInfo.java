/*
 * Switch record with a main state and a secondary state, both -1 until set, and only the main
 * state has a setter.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * anc switch information
 */
public class AncSwitchInfo {
    public int switchState;

    public int secondaryState;

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public AncSwitchInfo() {
        this.switchState = -1;
        this.secondaryState = -1;
    }
}
