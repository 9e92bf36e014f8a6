package com.hihonor.hwddmp.health;

/**
 * 健康服务绑定状态回调
 */
public interface HealthBindCallback {

    /**
     * 服务已连接
     */
    void onServiceConnected();

    /**
     * 服务已断开
     */
    void onServiceDisconnected();

}
