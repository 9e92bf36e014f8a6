package com.hihonor.hwddmp.service;

import com.hihonor.hwddmp.deviceinfo.DeviceInfoExternal;

/**
 * A plain Java interface, not a Binder one, so calls stay in-process. Online and offline events
 * carry the same DeviceInfoExternal type.
 */
public interface IDeviceChangeListenerLocal {

    /**
     * The callback for device online
     *
     * @param device : the device online
     */
    void onDeviceOnline(DeviceInfoExternal device);

    /**
     * The callback for device offline
     *
     * @param device : the device offline
     */
    void onDeviceOffline(DeviceInfoExternal device);
}
