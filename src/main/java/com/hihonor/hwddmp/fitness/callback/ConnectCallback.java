package com.hihonor.hwddmp.fitness.callback;

/**
 * 连接状态回调类，定义数据回调函数和状态回调函数<br>
 */

public interface ConnectCallback {

    /**
     * 连接状态:未知
     */
    int STATUS_UNKNOWN = 0;

    /**
     * 连接状态:连接中
     */
    int STATUS_CONNECTING = 1;

    /**
     * 连接状态:已连接
     */
    int STATUS_CONNECTED = 2;

    /**
     * 连接状态:未连接
     */
    int STATUS_DISCONNECTED = 3;

    /**
     * 连接状态:断开连接中
     */
    int STATUS_DISCONNECTING = 4;

    /**
     * 连接状态:连接失败
     */
    int STATUS_CONNECT_FAILED = 5;

    /**
     * 连接状态:断开连接失败
     */
    int STATUS_DISCONNECT_FAILED = 6;

    /**
     * 当连接状态更新后的回调<br>
     *
     * @param status 连接状态
     */
    void onStatusChanged(int status);
}
