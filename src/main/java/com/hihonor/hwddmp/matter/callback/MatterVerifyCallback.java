package com.hihonor.hwddmp.matter.callback;

import com.hihonor.hwddmp.matter.model.MatterDeviceInfo;

/**
 * Passed to verifyDevice; reports success with device info, or an error code and message.
 */
public interface MatterVerifyCallback {
    void verifyPass(MatterDeviceInfo deviceInfo);

    void verifyFail(int errCode, String errMsg);
}
