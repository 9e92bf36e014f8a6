/*
 * Connection parameters for third-party BLE devices, adding two Integer LiveData holders beside
 * those passed to BaseDeviceConnectingModelParam.
 */
package com.hihonor.magichome.deviceconnecting.param.model;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.model.base.BaseDeviceConnectingModelParam;

/**
 * 第三方BLE设备：连接参数.
 */
public class ThirdPartBleDeviceConnectingModelParam extends BaseDeviceConnectingModelParam {
    /**
     * This is distinct from the progress holder given to the constructor and stays null until
     * setBleProgress assigns one.
     */
    public MutableLiveData<Integer> bleProgress;
    /**
     * The code is held in LiveData so that observers see each new value. The holder stays null
     * until setErrorCode assigns it.
     */
    public MutableLiveData<Integer> errorCode;

    public ThirdPartBleDeviceConnectingModelParam(Intent intent,
                                                  MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
                                                  MutableLiveData<Integer> progress) {
        super(intent, connectingState, progress);
    }

    public MutableLiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public MutableLiveData<Integer> getBleProgress() {
        return bleProgress;
    }

    public void setErrorCode(MutableLiveData<Integer> errorCode) {
        this.errorCode = errorCode;
    }

    public void setBleProgress(MutableLiveData<Integer> bleProgress) {
        this.bleProgress = bleProgress;
    }
}
