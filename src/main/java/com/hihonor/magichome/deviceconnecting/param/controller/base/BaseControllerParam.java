/*
 * Base of the controller parameter classes: it keeps the device id and the two MutableLiveData
 * holders that a subclass passes in, plus an error record that is set later. The LiveData objects
 * are stored by reference, so values posted to them through this object reach anyone observing the
 * same instances.
 */
package com.hihonor.magichome.deviceconnecting.param.controller.base;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.operator.bean.ErrorInfoBean;

/**
 * Controller配网基类：连接参数.
 */
public class BaseControllerParam {
    /**
     * The constructor stores the caller's instance, and getProgress returns that same instance
     * rather than a copy.
     */
    public MutableLiveData<Integer> progress;

    public MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState;

    /**
     * The constructor does not set this, so it is null until setErrorInfo or a direct write
     * supplies it.
     */
    public ErrorInfoBean errorInfo;

    public String deviceId;

    public BaseControllerParam(String deviceId,
                               MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
                               MutableLiveData<Integer> progress) {
        this.deviceId = deviceId;
        this.connectingState = connectingState;
        this.progress = progress;
    }

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    public MutableLiveData<DeviceConnectingConstant.ConnectingState> getConnectingState() {
        return connectingState;
    }

    public ErrorInfoBean getErrorInfo() {
        return errorInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setErrorInfo(ErrorInfoBean errorInfo) {
        this.errorInfo = errorInfo;
    }
}
