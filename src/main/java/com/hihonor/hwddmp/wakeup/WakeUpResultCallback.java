/*
 * Reports the outcome of a wake-up request on the wifi or br channel, as success or failure, keyed
 * by package, request ID and udid.
 */
package com.hihonor.hwddmp.wakeup;

public interface WakeUpResultCallback {
    void onWifiWakeUpSuccess(String packageName, int requestID, String udid);
    void onWifiWakeUpFailed(String packageName, int requestID, String udid);
    void onBrWakeUpSuccess(String packageName, int requestID, String udid);
    void onBrWakeUpFailed(String packageName, int requestID, String udid);
}
