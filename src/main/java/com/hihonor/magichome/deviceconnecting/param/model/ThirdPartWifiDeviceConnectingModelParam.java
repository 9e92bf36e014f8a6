/*
 * Connection parameters for third-party Wi-Fi devices: the constructor forwards the Intent and
 * both LiveData holders to BaseDeviceConnectingModelParam, and a Lifecycle is kept here.
 */
package com.hihonor.magichome.deviceconnecting.param.model;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.model.base.BaseDeviceConnectingModelParam;

/**
 * 第三方WiFi设备：连接参数.
 */
public class ThirdPartWifiDeviceConnectingModelParam extends BaseDeviceConnectingModelParam {
    /**
     * This is not passed to the constructor, so it stays null until setLifecycle or a direct write
     * assigns it.
     */
    public Lifecycle lifecycle;

    public ThirdPartWifiDeviceConnectingModelParam(Intent intent, MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
                                                   MutableLiveData<Integer> progress) {
        super(intent, connectingState, progress);
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
