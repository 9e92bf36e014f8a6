/*
 * Holds the inputs for connecting one third-party health device: the base id and LiveData holders
 * plus a DeviceInfo, a state LiveData, a connected flag and a health token, each set after
 * construction.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;

/**
 * 三方健康设备配网参数
 */
public class ThirdPartHealthControllerParam extends BaseControllerParam {
    public DeviceInfo deviceInfo;
    /**
     * Null until setStateData supplies a holder; getStateData returns that same instance.
     */
    public MutableLiveData<Integer> stateData;
    /**
     * false by default; only setConnected changes it.
     */
    public boolean isConnected;
    public String healthToken;

    public ThirdPartHealthControllerParam(String deviceId,
            MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
            MutableLiveData<Integer> certProgress) {
        // Forwards the three arguments to the base class.
        super(deviceId, connectingState, certProgress);
    }

    public String getHealthToken() {
        return healthToken;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public MutableLiveData<Integer> getStateData() {
        return stateData;
    }

    public boolean isConnected() {
        return this.isConnected;
    }

    public void setHealthToken(String str) {
        healthToken = str;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setConnected(boolean b) {
        this.isConnected = b;
    }

    public void setStateData(MutableLiveData<Integer> mutableLiveData) {
        stateData = mutableLiveData;
    }
}
