/*
 * Holds the inputs for one AP video device connection: the base id and LiveData holders plus a
 * DeviceInfo, an Intent and a Lifecycle.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;

public class APVideoControllerParam extends BaseControllerParam {
    public DeviceInfo deviceInfo;
    public Intent intent;
    public Lifecycle lifecycle;

    public APVideoControllerParam(String deviceId,
            MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
            MutableLiveData<Integer> certProgress) {
        // Only the id and the two LiveData holders go to the base class; the three public fields
        // stay null until their setters run.
        super(deviceId, connectingState, certProgress);
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
