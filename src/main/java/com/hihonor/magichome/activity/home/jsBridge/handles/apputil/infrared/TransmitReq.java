/*
 * Request shape for an infrared transmit, filled from JSON by TransmitIrEmitterHandle.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.infrared;

import androidx.annotation.Keep;

/**
 * Keeps members from being renamed by code shrinking, so the JSON field names still match.
 */
@Keep
public class TransmitReq {
    private int carrierFrequency;
    private int[] pattern;

    public TransmitReq() {

    }

    public int getCarrierFrequency() {
        return carrierFrequency;
    }

    public int[] getPattern() {
        return pattern;
    }

    public void setCarrierFrequency(int carrierFrequency) {
        this.carrierFrequency = carrierFrequency;
    }

    public void setPattern(int[] pattern) {
        this.pattern = pattern;
    }
}
