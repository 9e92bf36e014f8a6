/*
 * Connection parameters for the cloud flow, adding a second ConnectingState holder beside the one
 * passed to BaseDeviceConnectingModelParam.
 */
package com.hihonor.magichome.deviceconnecting.param.model;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.model.base.BaseDeviceConnectingModelParam;

public class CloudDeviceConnectingModelParam extends BaseDeviceConnectingModelParam {
    /**
     * This is separate from the connectingState given to the constructor, so the two states can be
     * posted and observed independently. It stays null until setCloudConnectingState assigns it.
     */
    public MutableLiveData<DeviceConnectingConstant.ConnectingState> cloudConnectingState;

    public CloudDeviceConnectingModelParam(Intent intent,
                                           MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
                                           MutableLiveData<Integer> progress) {
        super(intent, connectingState, progress);
    }

    public MutableLiveData<DeviceConnectingConstant.ConnectingState> getCloudConnectingState() {
        return cloudConnectingState;
    }

    public void setCloudConnectingState(MutableLiveData<DeviceConnectingConstant.ConnectingState> cloudConnectingState) {
        this.cloudConnectingState = cloudConnectingState;
    }
}
