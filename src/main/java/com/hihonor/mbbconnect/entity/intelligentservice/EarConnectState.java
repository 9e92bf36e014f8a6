/*
 * Holds two int states, each 0 until its setter stores a value, which is not checked.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * connection state of the two earbuds
 */
public class EarConnectState {
    public int firstState;

    public int secondState;

    public void setFirstState(int firstState) {
        this.firstState = firstState;
    }

    public void setSecondState(int secondState) {
        this.secondState = secondState;
    }
}
