/*
 * Holds the inputs for connecting one BR device: the base id and LiveData holders, plus discovery
 * info and a device address set afterwards.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;

/**
 * 荣耀BR设备配网参数
 */
public class HonorBRControllerParam extends BaseControllerParam {
    public DeviceDiscoverInfo discoverInfo;
    public String deviceAddress;

    public HonorBRControllerParam(String deviceId,
            MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
            MutableLiveData<Integer> certProgress) {
        // Forwards all three arguments to the base class; both fields start null.
        super(deviceId, connectingState, certProgress);
    }

    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    /**
     * Stores its argument, named deviceId, as the address that getDeviceAddress returns.
     */
    public void setDeviceAddress(String deviceId) {
        this.deviceAddress = deviceId;
    }

    public void setDiscoverInfo(DeviceDiscoverInfo deviceDiscoverInfo) {
        this.discoverInfo = deviceDiscoverInfo;
    }
}
