package com.hihonor.hwddmp.health.callback;

import com.hihonor.hwddmp.health.data.DeviceParameter;
import com.hihonor.hwddmp.health.data.UserInfo;

import java.util.List;

/**
 * Result of managing the parameters or users of a health device.
 */
public interface InfoManageCallback {
    void onParaInfoSuccess(String operation, DeviceParameter deviceParameter);

    void onUserInfoSuccess(String operation, List<UserInfo> data);

    void onFailed(String operation, int errorCode, String errorMsg);
}
