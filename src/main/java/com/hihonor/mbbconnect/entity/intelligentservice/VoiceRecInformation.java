/*
 * Holds one int recording state, which stays zero until set and is read back through getRecState.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * voice recorder information
 */
public class VoiceRecInformation {
    public int recState;

    public int getRecState() {
        return recState;
    }

    public void setRecState(int recState) {
        this.recState = recState;
    }

    public VoiceRecInformation() {
    }
}
