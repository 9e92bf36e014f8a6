/*
 * Tracks a click error with ID 8817000010, report type 0 and mode 1. It records position, error
 * code, message and click type, plus the sub type and extras when built from raw values. The
 * AdLoadError constructor takes the same fields, except the sub type, from that object's getters.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 点击事件：点击事件错误跟踪
 *
 */
public class ItemErrorEvent extends BaseEvent2 {

    /**
     * 构造函数
     *
     * @param currentExtraMap 与点击相关的参数
     * @param itemPos         点击跟踪在上报时的位置信息
     * @param errorCode       错误码
     * @param msg             错误详情
     * @param clickType       点击类型
     * @param clickSubType    具体点击类型
     * @param reqId           广告的请求ID
     * @param reportParams    公共参数
     */
    public ItemErrorEvent(LinkedHashMap<String, String> currentExtraMap, int itemPos, int errorCode, String msg,
                          int clickType, int clickSubType, String reqId, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        // The five keys written next override extras of the same name. For example, errorCode 7
        // gives error_code "7" whatever the map held.
        eventParams.putAll(currentExtraMap);
        eventParams.put("item_pos", String.valueOf(itemPos));
        eventParams.put("error_code", String.valueOf(errorCode));
        // The message is stored as given, with no conversion.
        eventParams.put("msg", msg);
        eventParams.put("click_type", String.valueOf(clickType));
        eventParams.put("click_sub_type", String.valueOf(clickSubType));
    }

    /**
     * HIANALYTICS上报
     *
     * @param adLoadError 错误信息
     * @param reqId       广告的请求ID
     * @param reportParams       公共参数
     */
    public ItemErrorEvent(AdLoadError adLoadError, String reqId, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        eventParams.put("item_pos", adLoadError.getItemPos());
        eventParams.put("error_code", adLoadError.getErrorCode());
        // The message text comes from getErrorMsg, and click_sub_type is not set on this path.
        eventParams.put("msg", adLoadError.getErrorMsg());
        eventParams.put("click_type", adLoadError.getClickType());
    }

    @Override
    public String getEventId() {
        return "8817000010";
    }

    @Override
    public int getReportType() {
        return 0;
    }

    @Override
    public int getReportMode() {
        return 1;
    }
}
