/*
 * Connection parameters for the third-party Matter flow. It declares no fields of its own, and its
 * constructor only forwards the Intent, the ConnectingState holder and the progress holder to
 * BaseDeviceConnectingModelParam.
 */
package com.hihonor.magichome.deviceconnecting.param.model;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.model.base.BaseDeviceConnectingModelParam;

/**
 * 第三方Matter设备：连接参数.
 */
public class ThirdPartMatterDeviceConnectingModelParam extends BaseDeviceConnectingModelParam {

    public ThirdPartMatterDeviceConnectingModelParam(Intent intent,
                                              MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
                                              MutableLiveData<Integer> progress) {
        super(intent, connectingState, progress);
    }
}
