/*
 * Holds one int ambient sound level, which stays zero until set.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * Env noise adjust information
 */
public class AncAmbientSound {
    public int level;

    public void setLevel(int level) {
        this.level = level;
    }

    public AncAmbientSound() {
    }
}
