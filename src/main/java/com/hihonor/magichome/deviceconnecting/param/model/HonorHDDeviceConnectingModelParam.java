/*
 * Connection parameters for the HD device flow. It adds no fields, and its constructor only
 * forwards the Intent, the ConnectingState holder and the progress holder to
 * BaseDeviceConnectingModelParam, so it differs from the base only by its type.
 */
package com.hihonor.magichome.deviceconnecting.param.model;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.model.base.BaseDeviceConnectingModelParam;

/**
 * HD设备：连接参数.
 */
public class HonorHDDeviceConnectingModelParam extends BaseDeviceConnectingModelParam {

    public HonorHDDeviceConnectingModelParam(Intent intent,
                                             MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
                                             MutableLiveData<Integer> progress) {
        super(intent, connectingState, progress);
    }
}
