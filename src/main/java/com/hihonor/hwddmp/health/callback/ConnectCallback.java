package com.hihonor.hwddmp.health.callback;

/**
 * 连接回调.
 *
 */
public interface ConnectCallback {
    /**
     * 连接成功回调.
     */
    void onSuccess();

    /**
     * 连接失败回调
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onFailed(int errorCode, String errorMsg);
}
