package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 点击事件上报
 *
 */
public class ItemPosEvent extends BaseEvent2 {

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
    public ItemPosEvent(LinkedHashMap<String, String> currentExtraMap, int itemPos, int clickType, int clickSubType,
                        String reqId, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        // The extra map goes in first, so the three fixed keys override duplicates from it.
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
    public ItemPosEvent(AdLoadError adLoadError, String reqId, @NonNull ReportParams reportParams) {
        // Only item_pos and click_type come from AdLoadError. click_sub_type stays unset.
        super(reqId, reportParams);
        eventParams.put("item_pos", adLoadError.getItemPos());
        eventParams.put("click_type", adLoadError.getClickType());
    }

    @Override
    public String getEventId() {
        return "8817000034";
    }

    /**
     * Reports with type 1 and mode 0, unlike ItemClickTypeEvent, which builds the same keys but
     * uses type 0 and mode 1.
     */
    @Override
    public int getReportType() {
        return 1;
    }

    @Override
    public int getReportMode() {
        return 0;
    }
}
