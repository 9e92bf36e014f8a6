/*
 * Holds the current mode and an array of modes, and the array is null until setModes runs.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * sp mode info
 */
public class SpModeInfo {
    public int mode;

    public int[] modes;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModes(int[] modes) {
        this.modes = modes;
    }

    public SpModeInfo() {
    }
}
