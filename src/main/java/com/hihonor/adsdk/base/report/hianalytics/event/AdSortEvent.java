/*
 * Builds an ad-sort analytics event by copying the same-show flag, sort type, sort result, ad
 * count and code from an AdLoadError into params.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 广告排序上报事件
 */
public class AdSortEvent extends BaseEvent2 {


    public AdSortEvent(AdLoadError baseAd, String unionCode, @NonNull ReportParams reportParams) {
        super(unionCode, reportParams);
        // The + "" concatenation turns the same-show and count values into text, so a count of 3
        // becomes "3"; the other getters are stored as returned.
        params.put("same_show", baseAd.getSameShow() + "");
        params.put("sort_type", baseAd.getSortType());
        params.put("sort_result", baseAd.getSortResult());
        params.put("ad_count", baseAd.getAdCount() + "");
        params.put("code", baseAd.getCode());
    }

    @Override
    public String getEventId() {
        return "8817000048";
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
