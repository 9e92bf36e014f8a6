package com.hihonor.hwddmp.health.callback;

import com.hihonor.hwddmp.health.data.DeviceCapacity;

/**
 * 获取能力的回调.
 *
 */
public interface DeviceCapacityCallback {
    /**
     * 获取能力的回调接口 {@link DeviceCapacity}
     *
     * @param deviceCapacity 设备能力.
     */
    void onSuccess(DeviceCapacity deviceCapacity);

    /**
     * 获取能力失败回调
     *
     * @param errorCode  错误码
     * @param errorMsg  错误信息
     */
    void onFailed(int errorCode, String errorMsg);
}
