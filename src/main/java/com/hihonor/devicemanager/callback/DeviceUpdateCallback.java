package com.hihonor.devicemanager.callback;

import android.os.RemoteException;

import java.util.Map;

/**
 * 设备更新回调
 *
 */
public abstract class DeviceUpdateCallback extends IDeviceUpdateCallback.Stub {
    /**
     * 请求结果回调
     *
     * @param resultMap 存放返回结果的Map
     * @throws RemoteException 远程binder异常
     */
    @Override
    public abstract void onRequestFinished(Map resultMap) throws RemoteException;
}
