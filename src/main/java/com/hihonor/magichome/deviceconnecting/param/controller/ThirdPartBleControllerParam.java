/*
 * Holds the inputs for connecting one third-party BLE device: the base id and LiveData holders, a
 * DeviceInfo, a BLE address, a connected flag and two extra integer LiveData holders for state.
 * All of it is set after construction through setters or the public fields.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;

/**
 * 三方蓝牙设备配网参数
 */
public class ThirdPartBleControllerParam extends BaseControllerParam {
    public DeviceInfo deviceInfo;
    /**
     * Two separate state holders, each null until its own setter stores one; the setters keep the
     * given instance as is.
     */
    public MutableLiveData<Integer> primaryStateData;
    public MutableLiveData<Integer> secondaryStateData;
    /**
     * false until setBleConnected(true) is called.
     */
    public boolean isBleConnected;
    public String bleAddress;

    public ThirdPartBleControllerParam(String deviceId,
            MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
            MutableLiveData<Integer> certProgress) {
        // Forwards the id and both LiveData holders to the base class.
        super(deviceId, connectingState, certProgress);
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public MutableLiveData<Integer> getSecondaryStateData() {
        return secondaryStateData;
    }

    public MutableLiveData<Integer> getPrimaryStateData() {
        return primaryStateData;
    }

    public boolean isBleConnected() {
        return this.isBleConnected;
    }

    public void setBleAddress(String str) {
        bleAddress = str;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setBleConnected(boolean isBleConnected) {
        this.isBleConnected = isBleConnected;
    }

    public void setSecondaryStateData(MutableLiveData<Integer> mutableLiveData) {
        secondaryStateData = mutableLiveData;
    }

    public void setPrimaryStateData(MutableLiveData<Integer> mutableLiveData) {
        primaryStateData = mutableLiveData;
    }
}
