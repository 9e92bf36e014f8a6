/*
 * Connection parameters for the AP video device flow: the Intent and the two LiveData holders go
 * to BaseDeviceConnectingModelParam, and a Lifecycle is added here.
 */
package com.hihonor.magichome.deviceconnecting.param.model;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.model.base.BaseDeviceConnectingModelParam;

public class APVideoDeviceConnectingModelParam extends BaseDeviceConnectingModelParam {
    public Lifecycle lifecycle;

    /**
     * The lifecycle is not taken here, so it stays null until setLifecycle or a direct write
     * assigns it.
     */
    public APVideoDeviceConnectingModelParam(Intent intent, MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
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
