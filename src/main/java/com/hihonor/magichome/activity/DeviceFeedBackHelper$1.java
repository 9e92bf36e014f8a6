/*
 * Callback for a device command with a boolean result. On success or failure it only writes a log
 * line under DeviceFeedBackHelper's tag, including the error info on failure, and changes no
 * state.
 */
package com.hihonor.magichome.activity;

import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.utils.LogUtil;

class DeviceFeedBackHelper$1 implements DeviceCallback<Boolean> {
    @Override
    public void onSuccess(Boolean aBoolean) {
        LogUtil.logInfo(DeviceFeedBackHelper.getTag(),"sendCommandtoDevice, onSuccess");
    }

    @Override
    public void onFail(String errorCode, String errorInfo) {
        LogUtil.logInfo(DeviceFeedBackHelper.getTag(),"sendCommandtoDevice, onFail, errorInfo = ", errorInfo);
    }
}
