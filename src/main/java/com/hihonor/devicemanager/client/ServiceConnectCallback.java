package com.hihonor.devicemanager.client;

/**
 * 绑定服务结果回调
 *
 */
public interface ServiceConnectCallback {
    /**
     * 设备管理服务连接上调用
     */
    void onConnect();

    /**
     * 设备管理服务失去连接时调用
     */
    void onDisconnect();

}
