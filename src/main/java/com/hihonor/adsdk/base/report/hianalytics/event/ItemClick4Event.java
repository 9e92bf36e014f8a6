/*
 * Builds a click-tracking event with ID 8817000007, report type 0 and mode 1. It holds the extra
 * map plus the position, click type and sub type, and is marked with button "4" to tell it apart
 * from the other button events that share this ID.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 点击跟踪：按钮标识 4
 *
 */
public class ItemClick4Event extends BaseEvent2 {
    private final String buttonCode = "4";

    public ItemClick4Event(LinkedHashMap<String, String> currentExtraMap, int itemPos, int clickType,
                           int clickSubType, String reqId, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        // The extras go in before the explicit keys. For example, itemPos 1 then overwrites any
        // item_pos in the map with "1".
        eventParams.putAll(currentExtraMap);
        eventParams.put("item_pos", String.valueOf(itemPos));
        eventParams.put("click_type", String.valueOf(clickType));
        eventParams.put("click_sub_type", String.valueOf(clickSubType));
        eventParams.put("button", buttonCode);
    }

    @Override
    public String getEventId() {
        return "8817000007";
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
