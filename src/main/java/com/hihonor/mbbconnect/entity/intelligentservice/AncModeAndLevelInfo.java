/*
 * Carries noise-control settings as plain int fields, each with a setter that only stores the
 * value. No range is checked, so any int, negatives included, is kept, and an unset field reads as
 * 0.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * anc mode and level info
 */
public class AncModeAndLevelInfo {
    public int level;

    public void setLevel(int level) {
        this.level = level;
    }

    public int mode;

    public int windLevel;

    public int windMode;

    public int noiseMode;

    /**
     * ancMode and mode are separate fields; setting one leaves the other unchanged.
     */
    public int ancMode;

    public int modeLevel;

    public int speechLevel;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setWindLevel(int windLevel) {
        this.windLevel = windLevel;
    }

    public void setWindMode(int windMode) {
        this.windMode = windMode;
    }

    public void setNoiseMode(int noiseMode) {
        this.noiseMode = noiseMode;
    }

    public void setAncMode(int ancMode) {
        this.ancMode = ancMode;
    }

    public void setModeLevel(int modeLevel) {
        this.modeLevel = modeLevel;
    }

    public void setSpeechLevel(int speechLevel) {
        this.speechLevel = speechLevel;
    }
}
