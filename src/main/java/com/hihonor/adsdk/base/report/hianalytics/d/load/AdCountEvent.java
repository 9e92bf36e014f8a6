/*
 * Reports a load event that carries an ad count. One constructor takes an AdInfo and builds on
 * BaseLoadEvent's field copying, and the other takes an AdLoadError and records only its load
 * type.
 */
package com.hihonor.adsdk.base.report.hianalytics.d.load;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.AdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.AdLoadError;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 携带广告数量的加载事件上报
 */
public class AdCountEvent extends BaseLoadEvent {

    /**
     * 初始化传参
     *
     * @param data
     * @param eventCode
     */
    public AdCountEvent(AdInfo data, String eventCode, @NonNull ReportParams reportParams) {
        super(data, eventCode, reportParams);
        // data is dereferenced here, so this constructor needs a non-null AdInfo even though the
        // base constructor tolerates null; the count is put as returned, without String.valueOf.
        params.put("ad_count", data.getAdCount());
    }

    /**
     * 初始化传参
     *
     * @param errorData
     * @param eventCode
     */
    public AdCountEvent(AdLoadError errorData, String eventCode,
            @NonNull ReportParams reportParams) {
        super(eventCode, reportParams);
        // A null errorData yields an empty load_type, while a present one has its load type joined
        // with "" to form a string.
        params.put("load_type",
                errorData == null ? "" : errorData.getLoadType() + "");
    }

    @Override
    public String getEventCode() {
        return "8817000001";
    }

    @Override
    public int getReportMode() {
        return 1;
    }

    @Override
    public int getPriority() {
        return 0;
    }

}
