/*
 * Reports a click error code with ID 8817000033, report type 1 and mode 0, where the plain click
 * events use type 0 and mode 1. Both constructors write error_code, item_pos and click_type. The
 * int-based one also copies the extra map and adds click_sub_type, while the AdLoadError one takes
 * its values from the error object.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 点击上报：点击事件错误码
 *
 */
public class ItemErrorCodeEvent extends BaseEvent2 {

    /**
     * 构造函数
     *
     * @param currentExtraMap 与点击相关的参数
     * @param itemPos         点击跟踪在上报时的位置信息
     * @param clickType       点击类型
     * @param clickSubType    具体点击类型
     * @param errorCode       错误码
     * @param reqId           广告的请求ID
     * @param reportParams        公共参数
     */
    public ItemErrorCodeEvent(LinkedHashMap<String, String> currentExtraMap, int itemPos, int clickType,
                              int clickSubType, int errorCode, String reqId, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        eventParams.putAll(currentExtraMap);
        // Written after the extra map, so an errorCode of 5 is recorded as "5" even if the extras
        // hold their own error_code.
        eventParams.put("error_code", String.valueOf(errorCode));
        eventParams.put("item_pos", String.valueOf(itemPos));
        eventParams.put("click_type", String.valueOf(clickType));
        eventParams.put("click_sub_type", String.valueOf(clickSubType));
    }

    /**
     * 构造函数
     *
     * @param adLoadError 错误信息
     * @param reqId       广告的请求ID
     * @param reportParams       公共参数
     */
    public ItemErrorCodeEvent(AdLoadError adLoadError, String reqId, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        // This path leaves out click_sub_type and any extras, and stores the getter results
        // without converting them.
        eventParams.put("error_code", adLoadError.getErrorCode());
        eventParams.put("item_pos", adLoadError.getItemPos());
        eventParams.put("click_type", adLoadError.getClickType());
    }

    @Override
    public String getEventId() {
        return "8817000033";
    }

    @Override
    public int getReportType() {
        return 1;
    }

    @Override
    public int getReportMode() {
        return 0;
    }
}
