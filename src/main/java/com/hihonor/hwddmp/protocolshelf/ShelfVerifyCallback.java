/*
 * Reports the outcome of verifyDevice. A pass delivers a deviceinfo DeviceInfo, which is a
 * different type from the discover DeviceInfo that verifyDevice takes.
 */
package com.hihonor.hwddmp.protocolshelf;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;

public interface ShelfVerifyCallback {
    void onDeviceVerifyPass(DeviceInfo deviceInfo);
    void onDeviceVerifyFail(String errorCodeMsg);
}
