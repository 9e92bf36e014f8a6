package com.hihonor.hwddmp.health.callback;

/**
 * 清除历史数据回调.
 *
 */
public interface ClearCallback {
    /**
     * 清除历史数据成功回调.
     */
    void onSuccess();

    /**
     * 清除历史数据失败回调
     *
     * @param uniqueId 设备唯一标识
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onFailed(String uniqueId, int errorCode, String errorMsg);
}
