package com.hihonor.yoyo.report;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

/**
 * 数据上报监听接口
 *
 */
public interface OnAiEarphoneServiceReportListener {
    /**
     * 监听语音助手埋点上报接口
     *
     * @param appId 应用ID
     * @param eventId 事件ID
     * @param eventDesc 事件描述
     * @param params 参数列表
     * @param isRealTime 上报事件是否实时
     */
    void onYoyoReport(String appId, String eventId, String eventDesc,
                      @NonNull LinkedHashMap<String, String> params, boolean isRealTime);
}
