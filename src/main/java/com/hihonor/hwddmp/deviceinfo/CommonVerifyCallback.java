/*
 * Callbacks for device verification: a pass delivers the device's BasicInfo, while fail and
 * progress give only its ID.
 */
package com.hihonor.hwddmp.deviceinfo;

/**
 * device verify callback interface
 */
public interface CommonVerifyCallback {
    void onDeviceVerifyPass(BasicInfo deviceInfo);

    void onDeviceVerifyFail(String deviceID);

    void onDeviceVerifyProcess(String deviceID, String status);
}
