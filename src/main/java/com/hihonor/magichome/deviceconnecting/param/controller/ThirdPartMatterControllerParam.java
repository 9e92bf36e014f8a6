/*
 * Holds the inputs for connecting one Matter device: the base id and LiveData holders plus a
 * DeviceInfo and four Matter values, namely node id, vendor id, device type and fabric, all set
 * after construction.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;

/**
 * matter设备配网参数
 */
public class ThirdPartMatterControllerParam extends BaseControllerParam {
    public DeviceInfo deviceInfo;
    /**
     * The four Matter values are plain strings stored exactly as given, with no parsing or checks,
     * and are null until set.
     */
    public String matterNodeId;
    public String matterVendorId;
    public String matterDeviceType;
    public String matterFabric;

    public ThirdPartMatterControllerParam(String deviceId,
            MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
            MutableLiveData<Integer> certProgress) {
        // Passes the id, connecting state and progress holder to the base class.
        super(deviceId, connectingState, certProgress);
    }

    public String getMatterNodeId() {
        return this.matterNodeId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getMatterVendorId() {
        return this.matterVendorId;
    }

    public String getMatterFabric() {
        return this.matterFabric;
    }

    public String getMatterDeviceType() {
        return this.matterDeviceType;
    }

    public void setMatterNodeId(String str) {
        matterNodeId = str;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setMatterVendorId(String str) {
        matterVendorId = str;
    }

    public void setMatterFabric(String str) {
        matterFabric = str;
    }

    public void setMatterDeviceType(String str) {
        matterDeviceType = str;
    }
}
