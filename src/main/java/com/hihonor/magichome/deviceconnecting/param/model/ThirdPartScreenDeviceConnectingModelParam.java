/*
 * Connection parameters for the third-party screen flow. It declares no fields of its own, and its
 * constructor only forwards the Intent, the ConnectingState holder and the progress holder to
 * BaseDeviceConnectingModelParam.
 */
package com.hihonor.magichome.deviceconnecting.param.model;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.model.base.BaseDeviceConnectingModelParam;

/**
 * 第三方显示屏设备：连接参数.
 */
public class ThirdPartScreenDeviceConnectingModelParam extends BaseDeviceConnectingModelParam {

    public ThirdPartScreenDeviceConnectingModelParam(Intent intent,
                                              MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
                                              MutableLiveData<Integer> progress) {
        super(intent, connectingState, progress);
    }
}
