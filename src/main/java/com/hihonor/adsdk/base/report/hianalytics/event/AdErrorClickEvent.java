/*
 * Builds a click-error analytics event: caller map entries are copied first, then the error code,
 * position, click type and sub-type are set, and the event returns cache type 1 and report type 0,
 * the reverse of the plain click events.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 点击错误事件
 ***/
public class AdErrorClickEvent extends BaseEvent2 {

    public AdErrorClickEvent(LinkedHashMap<String, String> mapParams, int itemPos, int clickType, int clickSubType, int errorCode,
                             String unionCode, @NonNull ReportParams reportParams) {
        super(unionCode, reportParams);
        params.putAll(mapParams);
        // These puts follow putAll, so they replace any same-named keys from mapParams.
        params.put("error_code", String.valueOf(errorCode));
        params.put("item_pos", String.valueOf(itemPos));
        params.put("click_type", String.valueOf(clickType));
        params.put("click_sub_type", String.valueOf(clickSubType));
    }

    @Override
    public String getEventId() {
        return "8817000037";
    }

    @Override
    public int getCacheType() {
        return 1;
    }

    @Override
    public int getReportType() {
        return 0;
    }
}
