/*
 * Builds a click-tracking event with ID 8817000008, report type 0 and mode 1, either from an extra
 * map plus position and click codes or from an AdLoadError. Both constructors write item_pos and
 * click_type, but only the first also copies the extras and writes click_sub_type.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 点击跟踪：广告各项点击事件
 *
 */
public class ItemClickTypeEvent extends BaseEvent2 {

    /**
     * 构造函数
     *
     * @param currentExtraMap 与点击相关的参数
     * @param itemPos         点击跟踪在上报时的位置信息
     * @param clickType       点击类型
     * @param clickSubType    具体点击类型
     * @param reqId           广告的请求ID
     * @param reportParams        公共参数
     */
    public ItemClickTypeEvent(LinkedHashMap<String, String> currentExtraMap, int itemPos, int clickType,
                              int clickSubType, String reqId, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        // The map is copied before the explicit keys, so an extra entry click_type=9 is replaced
        // by the value of the clickType argument.
        eventParams.putAll(currentExtraMap);
        eventParams.put("item_pos", String.valueOf(itemPos));
        eventParams.put("click_type", String.valueOf(clickType));
        eventParams.put("click_sub_type", String.valueOf(clickSubType));
    }

    /**
     * 构造函数
     *
     * @param adLoadError 错误信息
     * @param reqId       广告的请求ID
     * @param reportParams        公共参数
     */
    public ItemClickTypeEvent(AdLoadError adLoadError, String reqId, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        // These values come from the AdLoadError getters and go in as returned, with no extra map
        // and no sub type.
        eventParams.put("item_pos", adLoadError.getItemPos());
        eventParams.put("click_type", adLoadError.getClickType());
    }

    @Override
    public String getEventId() {
        return "8817000008";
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
