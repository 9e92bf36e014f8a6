package com.hihonor.hwddmp.resourcemanage;

/**
 * 连接回调接口
 *
 */
public interface IBindCallback {
    /**
     * 连接成功时回调此接口
     */
    void onServiceConnected();

    /**
     * 连接断开时回调此接口
     */
    void onServiceDisconnected();
}
