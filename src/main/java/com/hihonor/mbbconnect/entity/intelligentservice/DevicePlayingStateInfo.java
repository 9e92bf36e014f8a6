/*
 * Playing state result holding an inherited error code, an int playing state and a raw byte array
 * stored as the reference passed in.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * play state response entity
 */
public class DevicePlayingStateInfo extends ErrorCodeModel {
    public int playingState;

    public byte[] rawData;

    public void setPlayingState(int playingState) {
        this.playingState = playingState;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public DevicePlayingStateInfo() {
    }
}
