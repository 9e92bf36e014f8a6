/*
 * Reports a click with ID 8817000009, report type 0 and mode 1. One constructor takes the click's
 * extra map and its int fields, and the other copies the position and click type from an
 * AdLoadError.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 点击事件：点击各项事件
 *
 */
public class ItemClickEvent extends BaseEvent2 {

    public ItemClickEvent(LinkedHashMap<String, String> currentExtraMap, int itemPos, int clickType, int clickSubType,
                          String reqId, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        // The extras go in before the named keys, so the item_pos, click_type and click_sub_type
        // written below take precedence over extras of the same name.
        eventParams.putAll(currentExtraMap);
        eventParams.put("item_pos", String.valueOf(itemPos));
        eventParams.put("click_type", String.valueOf(clickType));
        eventParams.put("click_sub_type", String.valueOf(clickSubType));
    }

    /**
     * HIANALYTICS上报
     *
     * @param adLoadError 错误信息
     * @param reqId       广告的请求ID
     * @param reportParams        上报参数
     */
    public ItemClickEvent(AdLoadError adLoadError, String reqId, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        // This path sets no click_sub_type and no extras. It stores the getter results as
        // returned, without the String.valueOf conversion the other constructor uses.
        eventParams.put("item_pos", adLoadError.getItemPos());
        eventParams.put("click_type", adLoadError.getClickType());
    }

    @Override
    public String getEventId() {
        return "8817000009";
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
