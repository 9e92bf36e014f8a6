/*
 * Holds one detected volume as an int, which stays zero until set.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * detect volume
 */
public class VolumeDetect {
    public int volume;

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public VolumeDetect() {
    }
}
