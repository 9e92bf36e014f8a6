package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * ring state of the two earbuds while they are being found
 */
public class FindEarRingState {
    public int firstState;

    public int secondState;

    public void setFirstState(int firstState) {
        this.firstState = firstState;
    }

    public void setSecondState(int secondState) {
        this.secondState = secondState;
    }
}
