package com.hihonor.hwddmp.health.callback;

import com.hihonor.hwddmp.health.data.EquipmentInfo;

/**
 * 设备衍生信息回调.
 *
 */
public interface EquipmentInfoCallback {
    /**
     * 设备衍生信息回调.
     *
     * @param info 参考 {@link EquipmentInfo}
     */
    void onSuccess(EquipmentInfo info);

    /**
     * 获取设备衍生信息失败回调
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onFailed(int errorCode, String errorMsg);
}
