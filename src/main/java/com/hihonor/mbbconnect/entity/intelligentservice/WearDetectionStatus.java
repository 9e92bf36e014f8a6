package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * wear detection status of the two earbuds
 */
public class WearDetectionStatus {
    public int leftState;

    public int rightState;

    public void setLeftState(int leftState) {
        this.leftState = leftState;
    }

    public void setRightState(int rightState) {
        this.rightState = rightState;
    }
}
