/*
 * Holds the inputs for connecting one HD device: the base id and LiveData holders plus a product
 * id and a device name.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;

/**
 * 荣耀HD设备配网参数
 */
public class HonorHDControllerParam extends BaseControllerParam {
    public HonorHDControllerParam(String deviceId,
            MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
            MutableLiveData<Integer> certProgress) {
        // Passes the three arguments to the base class; productId and deviceName stay null until
        // their setters run.
        super(deviceId, connectingState, certProgress);
    }

    public String productId;
    public String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public String getProductId() {
        return productId;
    }

    public void setDeviceName(String name) {
        this.deviceName = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
