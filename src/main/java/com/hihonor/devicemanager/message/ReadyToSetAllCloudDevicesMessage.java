/*
 * Carries the device list pulled from the cloud, ready to be set locally.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.List;

/**
 * 当云端设备列表拉取完成，同步到本地时.
 */
public class ReadyToSetAllCloudDevicesMessage implements Message {

    private static final String TAG = "ReadyToSetAllCloudDevMsg";

    private final List<ManagedDevice> devices;

    public ReadyToSetAllCloudDevicesMessage(List<ManagedDevice> devices) {
        // size() is called on the list, so it must not be null; its length is logged at
        // construction.
        DMLog.i(TAG, "devices from cloud is  " + devices.size());
        this.devices = devices;
    }

    public List<ManagedDevice> getCloudDevices() {
        return devices;
    }
}
