package com.hihonor.fitness.api;

import android.content.Context;

import com.hihonor.fitness.api.monitor.MonitorType;

import java.util.List;

/**
 * Wearables of the health app: connection to its service, the connected devices, their state
 * and the find-my-wearable alert.
 */
public interface DeviceManager {
    int connect(Context context, ServiceConnectionListener listener);

    int disConnect();

    Response<List<Device>> getConnectedDevices();

    Response<Integer> getServiceApiLevel();

    boolean subscribeDeviceState(String uuid, List<MonitorType> types, DeviceStateListener listener);

    boolean subscribeDeviceState(DeviceStateListener listener);

    boolean unsubscribeDeviceState(DeviceStateListener listener);

    Response<Integer> queryDeviceState(String uuid, int deviceState);

    int registerAlertListener(String uuid, AlertExecutionListener listener);

    int startAlert(String uuid);

    int stopAlert(String uuid);

    int unregisterAlertListener(String uuid, AlertExecutionListener listener);

    /**
     * Told of a change of one device state (type) to a value.
     */
    interface DeviceStateListener {
        void onStateChange(String deviceId, int type, int value);
    }

    /**
     * Told of the state of a find-my-wearable alert on a device.
     */
    interface AlertExecutionListener {
        void onChange(String deviceId, int state);
    }
}
