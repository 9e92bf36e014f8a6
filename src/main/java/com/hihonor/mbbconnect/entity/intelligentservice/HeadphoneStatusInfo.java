/*
 * Plain holder for one status report: eleven public int fields, each with a setter that only
 * assigns it. No field is range-checked or tied to another, so a field never set reads as 0, which
 * a caller cannot tell apart from a reported 0.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * headphone status report
 */
public class HeadphoneStatusInfo {
    /**
     * Any int is accepted; nothing here limits the battery fields to a percent range.
     */
    public int leftBattery;

    public int rightBattery;

    public int caseBattery;

    public int chargingState;

    public int leftWearing;

    public int rightWearing;

    public int ancState;

    public int noiseState;

    public int voiceState;

    public int versionCode;

    public int errorCode;

    public void setLeftBattery(int leftBattery) {
        this.leftBattery = leftBattery;
    }

    public void setRightBattery(int rightBattery) {
        this.rightBattery = rightBattery;
    }

    public void setCaseBattery(int caseBattery) {
        this.caseBattery = caseBattery;
    }

    public void setChargingState(int chargingState) {
        this.chargingState = chargingState;
    }

    public void setLeftWearing(int leftWearing) {
        this.leftWearing = leftWearing;
    }

    public void setRightWearing(int rightWearing) {
        this.rightWearing = rightWearing;
    }

    public void setAncState(int ancState) {
        this.ancState = ancState;
    }

    public void setNoiseState(int noiseState) {
        this.noiseState = noiseState;
    }

    public void setVoiceState(int voiceState) {
        this.voiceState = voiceState;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
