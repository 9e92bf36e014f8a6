package com.hihonor.adsdk.common.util;

/**
 * Callback of the SDK's sensor detectors.
 */
public interface SensorCallback {
    /**
     * The sensor the detector needs is not available on this device.
     */
    void onUnavailable();
}
