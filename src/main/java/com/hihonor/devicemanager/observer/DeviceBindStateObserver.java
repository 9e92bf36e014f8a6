package com.hihonor.devicemanager.observer;

/**
 * Listener told the id and model of an external device each time one is bound or unbound.
 */
public interface DeviceBindStateObserver {
    /**
     * called when a new device is bound success.
     *
     * @param deviceId new bind external device id
     * @param deviceModel new bind external device model
     */
    void onDeviceBind(String deviceId, String deviceModel);

    /**
     * called after a device is unbound success.
     *
     * @param deviceId unbind external device id
     * @param deviceModel unbind external device model
     */
    void onDeviceUnBind(String deviceId, String deviceModel);
}
