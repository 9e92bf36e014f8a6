/*
 * Message pairing a ManagedDevice with an OnlineChangeType. It holds a reference to the device
 * object itself rather than its ids. The fields are not final, but nothing here reassigns them
 * after construction.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.device.comparator.OnlineChangeType;

/**
 * DeviceOnlineStatusChangeMessage class
 *
 */
public class DeviceOnlineStatusChangeMessage implements Message {

    private ManagedDevice device;

    private OnlineChangeType changeType;

    public DeviceOnlineStatusChangeMessage(ManagedDevice device, OnlineChangeType changeType) {
        this.device = device;
        this.changeType = changeType;
    }

    public OnlineChangeType getChangeType() {
        return changeType;
    }

    public ManagedDevice getDevice() {
        return device;
    }
}
