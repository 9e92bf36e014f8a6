/*
 * Builds a button-click analytics event: the base constructor runs with the request serial and
 * report parameters, then the click type and fixed button and type values are added to params.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 按钮点击事件
 ***/
public class AdButtonClickEvent extends BaseEvent2 {

    public AdButtonClickEvent(int clickType, String unionCode, @NonNull ReportParams reportParams) {
        super(unionCode, reportParams);
        params.put("click_type", String.valueOf(clickType));
        // Button "2" is what separates this event from AdButtonTypeEvent, which shares event id
        // 8817000030 but sends button "3".
        params.put("button", String.valueOf(2));
        params.put("type", String.valueOf(1));
    }

    @Override
    public String getEventId() {
        return "8817000030";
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
