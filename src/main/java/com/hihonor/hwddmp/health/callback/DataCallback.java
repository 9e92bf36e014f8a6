package com.hihonor.hwddmp.health.callback;

import com.hihonor.hwddmp.health.data.HealthData;

/**
 * 数据变化的回调.
 *
 */
public interface DataCallback {
    /**
     * 数据采集的回调.
     *
     * @param uniqueId 设备唯一标识
     * @param healthData 数据采集的信息
     */
    void onDataChanged(String uniqueId, HealthData healthData);

    /**
     * 数据采集的进度条数据回调.
     *
     * @param uniqueId 设备唯一标识
     * @param healthData 数据更新的信息
     */
    void onProgressChanged(String uniqueId, HealthData healthData);

    /**
     * 数据采集失败回调
     *
     * @param uniqueId 设备唯一标识
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onFailed(String uniqueId, int errorCode, String errorMsg);
}
