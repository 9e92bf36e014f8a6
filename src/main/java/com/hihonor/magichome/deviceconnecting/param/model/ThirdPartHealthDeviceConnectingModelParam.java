/*
 * Connection parameters for third-party health devices, adding an Integer LiveData for heart rate
 * beside the holders passed to BaseDeviceConnectingModelParam.
 */
package com.hihonor.magichome.deviceconnecting.param.model;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.model.base.BaseDeviceConnectingModelParam;

/**
 * 第三方健康设备：连接参数.
 */
public class ThirdPartHealthDeviceConnectingModelParam extends BaseDeviceConnectingModelParam {
    /**
     * The constructor does not create this holder, so getHeartRate returns null until setHeartRate
     * supplies one.
     */
    public MutableLiveData<Integer> heartRate;

    public ThirdPartHealthDeviceConnectingModelParam(Intent intent,
                                                     MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
                                                     MutableLiveData<Integer> progress) {
        super(intent, connectingState, progress);
    }

    public MutableLiveData<Integer> getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(MutableLiveData<Integer> heartRate) {
        this.heartRate = heartRate;
    }
}
