package com.hihonor.hm.networkkit.listener;

import androidx.annotation.NonNull;

import com.hihonor.hm.networkkit.listener.model.Metrics;

/**
 * HTTP 请求指标监听器。
 */
public interface RequestMetricsListener {
    /**
     * 请求指标回调。
     *
     * @param metrics 当前请求的指标数据
     */
    void onMetricsCollected(@NonNull Metrics metrics);
}
