/*
 * A bound service base that hands out a LocalDeviceListListener binder. Each remote
 * onLocalDeviceListChange call is forwarded unchanged to the subclass's onLocalDeviceListChanged,
 * with the device ID and a status string that is ADD_DEVICE or REMOVE_DEVICE.
 */
package com.hihonor.devicemanager.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.devicemanager.callback.LocalDeviceListListener;

/**
 * 本地设备列表状态变更监听抽象类
 *
 */
public abstract class AbstractLocalDeviceListListener extends Service {
    /**
     * 设备新增
     */
    public static final String ADD_DEVICE = "1";

    /**
     * 设备移除
     */
    public static final String REMOVE_DEVICE = "0";

    /**
     * 设备列表状态变更
     *
     * @param deviceId 设备ID
     * @param status 设备变更状态，{@link #ADD_DEVICE}表示新增设备，{@link #REMOVE_DEVICE}表示移除设备
     */
    public abstract void onLocalDeviceListChanged(String deviceId, String status);

    @Override
    public IBinder onBind(Intent intent) {
        // A new stub is built on each bind. Its remote calls arrive on a binder thread, so
        // onLocalDeviceListChanged should not assume the main thread.
        return new LocalDeviceListListener.Stub() {
            @Override
            public void onLocalDeviceListChange(String deviceId, String status) throws RemoteException {
                onLocalDeviceListChanged(deviceId, status);
            }
        }.asBinder();
    }
}
