/*
 * Holds an int mode and an int array of dimensions, and the array is null until setDimensions
 * runs.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * anc mode info
 */
public class AncModeTwoDimenInfo {
    public int mode;

    public int[] dimensions;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDimensions(int[] dimensions) {
        this.dimensions = dimensions;
    }

    public AncModeTwoDimenInfo() {
    }
}
