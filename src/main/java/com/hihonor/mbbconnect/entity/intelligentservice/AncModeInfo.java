/*
 * Holds one int mode, 0 until setMode stores a value.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * anc mode info
 */
public class AncModeInfo {
    public int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }
}
