package com.hihonor.capability.spp;

import com.hihonor.capability.spp.sppimpl.BluetoothSppListener;

/**
 * Client-side SPP API. Methods that return boolean wait for the service's reply. The register,
 * unregister and setCloseSppWhenProfileClosed calls are queued and return at once. A registration
 * is keyed by tag, plus mac where one is given, and unregister must pass the same values. The
 * deprecated overloads send no mac, so the service reads null for it.
 */
public interface SppManager {
    /**
     * 注册SPP全局监听
     * 
     * @param bluetoothSppListener 回调
     */
    @Deprecated
    void registerSppListener(BluetoothSppListener bluetoothSppListener);

    /**
     * 反注册SPP全局监听
     * 
     * @param tag 标识
     */
    @Deprecated
    void unregisterSppListener(String tag);

    /**
     * 注册SPP全局监听
     * 
     * @param tag 标识
     * @param bluetoothSppListener 回调
     */
    @Deprecated
    void registerSppListener(String tag, BluetoothSppListener bluetoothSppListener);

    /**
     * 反注册SPP全局监听
     * 
     * @param tag 标识
     * @param mac 设备mac
     */
    void unregisterSppListener(String tag, String mac);

    /**
     * 注册SPP监听
     * 
     * @param tag 标识
     * @param mac 设备mac
     * @param isActive 激活标志
     * @param bluetoothSppListener 回调
     */
    void registerSppListener(String tag, String mac, boolean isActive,
            BluetoothSppListener bluetoothSppListener);

    /**
     * 关闭SPP连接
     * 
     * @param mac 设备mac
     * @return boolean 是否关闭成功
     */
    boolean disConnectSppNew(String mac);

    /**
     * 打开SPP连接
     * 
     * @param mac 设备mac
     * @param isActive 激活标志
     * @param isLongConnection 长连接场景为true
     * @return boolean 是否打开成功
     */
    boolean connectSpp(String mac, boolean isActive, boolean isLongConnection);

    /**
     * 关闭SPP连接
     * 
     * @param mac 设备mac
     * @return boolean 是否关闭成功
     */
    @Deprecated
    boolean disConnectSpp(String mac);

    /**
     * 注册仅供SPP监听
     * 
     * @param tag 标识
     * @param mac 设备mac
     * @param isActive 激活标志
     * @param bluetoothSppListener 回调
     */
    void registerOnlySppListener(String tag, String mac, boolean isActive,
            BluetoothSppListener bluetoothSppListener);

    /**
     * 发送数据
     * 
     * @param mac 设备mac
     * @param data 发送数据
     * @return boolean 是否发送成功
     */
    boolean sendData(String mac, byte[] data);

    /**
     * 设置profile关闭时是否关闭SPP
     * 
     * @param mac 设备mac
     * @param closeSpp spp 的开关状态
     */

    void setCloseSppWhenProfileClosed(String mac, boolean closeSpp);

}
