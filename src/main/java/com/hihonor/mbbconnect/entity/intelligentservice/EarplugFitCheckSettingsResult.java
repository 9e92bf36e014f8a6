/*
 * Holds one int result of an earplug fit check settings call, which stays zero until set.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * earplug fit check settings result
 */
public class EarplugFitCheckSettingsResult {
    public int result;

    public void setResult(int result) {
        this.result = result;
    }

    public EarplugFitCheckSettingsResult() {
    }
}
