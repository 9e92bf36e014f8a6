/*
 * Builds the click-type analytics event either from a caller map plus explicit click fields, or
 * from an AdLoadError with type fixed at "1"; both paths report under the same id, cache type and
 * report type.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 点击类型事件
 ***/
public class AdTypeClickEvent extends BaseEvent2 {

    public AdTypeClickEvent(LinkedHashMap<String, String> mapParams, int itemPos, int clickType, int clickSubType, int type,
                            String unionCode, @NonNull ReportParams reportParams) {
        super(unionCode, reportParams);
        // The explicit puts follow putAll, so a type argument of 2 yields "2" even if mapParams
        // also holds a type key.
        params.putAll(mapParams);
        params.put("item_pos", String.valueOf(itemPos));
        params.put("click_type", String.valueOf(clickType));
        params.put("type", String.valueOf(type));
        params.put("click_sub_type", String.valueOf(clickSubType));
    }

    public AdTypeClickEvent(AdLoadError baseAd, String unionCode, @NonNull ReportParams reportParams) {
        super(unionCode, reportParams);
        // This path adds no click_sub_type and stores position and click type exactly as
        // AdLoadError returns them.
        params.put("item_pos", baseAd.getItemPos());
        params.put("click_type", baseAd.getClickType());
        params.put("type", String.valueOf(1));
    }

    @Override
    public String getEventId() {
        return "8817000011";
    }

    @Override
    public int getCacheType() {
        return 0;
    }

    @Override
    public int getReportType() {
        return 1;
    }
}
