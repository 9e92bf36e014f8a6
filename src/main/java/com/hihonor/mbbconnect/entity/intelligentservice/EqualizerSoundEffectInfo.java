/*
 * Pairs an int effect type with a byte array of effect data, and both stay zero or null until set.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * custom equalizer mode
 */
public class EqualizerSoundEffectInfo {
    // custom equalizer mode
    public int effectType;

    public byte[] effectData;

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setEffectData(byte[] effectData) {
        this.effectData = effectData;
    }

    public EqualizerSoundEffectInfo() {
    }
}
