/*
 * Builds a button analytics event under the same id as AdButtonClickEvent: the base constructor
 * runs first, then the click type, type "1" and button "3" are added to params.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 按钮点击事件
 ***/
public class AdButtonTypeEvent extends BaseEvent2 {

    public AdButtonTypeEvent(int clickType, String unionCode, @NonNull ReportParams reportParams) {
        super(unionCode, reportParams);
        params.put("click_type", String.valueOf(clickType));
        params.put("type", String.valueOf(1));
        params.put("button", String.valueOf(3));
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
