package com.hihonor.hwddmp.fitness.common;

import com.hihonor.hwddmp.fitness.callback.ConnectCallback;
import com.hihonor.hwddmp.fitness.callback.DataCallback;
import com.hihonor.hwddmp.fitness.callback.ExtendCmdCallback;

/**
 * Callbacks are identified by caller package: removal takes only pkgName, never the callback
 * instance. Device calls take a String deviceId and pkgName. setFitnessMachineControl instead
 * takes an int machineId, has no pkgName and returns no result.
 */
public interface BaseDeviceManagerApi {
    /**
     * 连接设备请求
     *
     * @param deviceId 设备ID
     * @param pkgName  调用端包名
     * @return 返回连接结果
     */
    boolean connect(String deviceId, String pkgName);

    /**
     * 断开连接请求
     *
     * @param deviceId 设备ID
     * @param pkgName  调用端包名
     * @return 返回断开结果
     */
    boolean disconnect(String deviceId, String pkgName);

    /**
     * 设置连接回调
     *
     * @param pkgName  调用端包名
     * @param callback 回调接口
     */
    void setConnectCallback(String pkgName, ConnectCallback callback);

    /**
     * 移除连接回调
     *
     * @param pkgName 调用端包名
     */
    void removeConnectCallback(String pkgName);

    /**
     * 设置数据回调
     *
     * @param pkgName  调用端包名
     * @param callback 回调接口
     */
    void setDataCallback(String pkgName, DataCallback callback);

    /**
     * 移除数据回调
     *
     * @param pkgName 调用端包名
     */
    void removeDataCallback(String pkgName);

    /**
     * FMCP透传接口
     *
     * @param deviceId 设备ID
     * @param pkgName  调用端包名
     * @param asciiStr 结果回调
     */
    void sendExtendCmdToEquip(String deviceId, String pkgName, ExtendCmdCallback asciiStr);

    /**
     * 设置跑步机/器械控制指令
     *
     * @param machineId   器械ID
     * @param deviceType  设备类型
     * @param pram        控制参数
     */
    void setFitnessMachineControl(int machineId, int deviceType, int[] pram);
}
