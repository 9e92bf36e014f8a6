package com.hihonor.dornero.api;

import android.os.RemoteException;

/**
 * DorneRoFusionDesktopApi
 */
public interface DorneRoFusionDesktopApi {
    /**
     * 判断智能连接开关是否开启
     * @param callback 返回接口
     * @throws RemoteException 远程异常
     */
    void isSmartConnectionEnable(Callback callback) throws RemoteException;

    /**
     * 检查是否兼容PC多屏协同
     *
     * @param callback 返回接口
     * @throws RemoteException 远程异常
     */
    void isSupportFusionDesktop(Callback callback) throws RemoteException;

    /**
     * 检查指定设备物模型是否已经注册
     *
     * @param deviceInfoJson 物模型JSON
     * @param callback       返回接口
     * @throws RemoteException 远程异常
     */
    void isDeviceRegister(String deviceInfoJson, Callback callback) throws RemoteException;

    /**
     * 跳转到智能互联页面
     *
     * @param callback 返回接口
     * @throws RemoteException 远程异常
     */
    void jumpSmartConnection(Callback callback) throws RemoteException;

    /**
     * 设备建连时验证设备是否支持多屏协同并注册设备
     *
     * @param deviceParamJson 设备建连参数JSON
     * @param role     建连角色
     * @param callback 返回接口
     * @throws RemoteException 远程异常
     */
    void verifyAndRegister(String deviceParamJson, String role, String secinfo, Callback callback)
            throws RemoteException;

    /**
     * 解除设备注册关系
     *
     * @param deviceId      设备id
     * @param callback 返回接口
     * @throws RemoteException 远程异常
     */
    void unRegisterDevice(String deviceId, Callback callback) throws RemoteException;
}
