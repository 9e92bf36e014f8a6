/*
 * Interface a caller implements to learn whether processing finished or failed.
 */
package com.hihonor.magichome.DevicePrivacy.callback;

/**
 * 处理完成回调接口
 */
public interface DealCompletedCallback {
    /**
     * 处理完成
     */
    void onCompleted();

    void onError(int responseCode, String message);
}
