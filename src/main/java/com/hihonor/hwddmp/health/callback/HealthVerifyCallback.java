package com.hihonor.hwddmp.health.callback;

/**
 * Progress and result of verifying a health device.
 */
public interface HealthVerifyCallback {
    void onDeviceVerifyPass();

    void onDeviceVerifyFail(String failReason);

    void onDeviceVerifyProcess(String errorCode, String param);
}
