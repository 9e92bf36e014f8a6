/*
 * Holds one public boolean, hasNoise, which can also be read and written through its getter and
 * setter.
 */
package com.hihonor.magichome.aiagent.timbre.bean;

import androidx.annotation.Keep;

@Keep
public class DetectAmbientResult {
    public boolean hasNoise;

    public boolean isHasNoise() {
        return hasNoise;
    }

    public void setHasNoise(boolean hasNoise) {
        this.hasNoise = hasNoise;
    }
}
