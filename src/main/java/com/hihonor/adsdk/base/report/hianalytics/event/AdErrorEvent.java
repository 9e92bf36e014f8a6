/*
 * Builds a general error analytics event through four constructors that differ only in where the
 * error code and message come from; each one writes error_code and msg after the base constructor,
 * and isReportable returns false for every instance.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 通用错误事件
 */
public class AdErrorEvent extends BaseEvent2 {

    @Override
    public String getEventId() {
        return "8817000032";
    }

    @Override
    public int getCacheType() {
        return 1;
    }

    @Override
    public int getReportType() {
        return 0;
    }

    @Override
    public boolean isReportable() {
        return false;
    }

    public AdErrorEvent(LinkedHashMap<String, String> mapParams, int errorCode, String errorMsg, String unionCode, @NonNull ReportParams reportParams) {
        super(unionCode, reportParams);
        // Map entries go in first so the error code and message below take precedence over any
        // same keys in mapParams.
        params.putAll(mapParams);
        params.put("error_code", String.valueOf(errorCode));
        params.put("msg", errorMsg);
    }

    public AdErrorEvent(String unionCode, @NonNull ReportParams reportParams, int errorCode, String errorMsg) {
        super(unionCode, reportParams);
        // Takes a numeric code, so an error code of 12 is stored as the text "12".
        params.put("error_code", String.valueOf(errorCode));
        params.put("msg", errorMsg);
    }

    public AdErrorEvent(String unionCode, @NonNull ReportParams reportParams, String errorCode, String errorMsg) {
        super(unionCode, reportParams);
        // This overload stores the code unchanged, for codes already held as text.
        params.put("error_code", errorCode);
        params.put("msg", errorMsg);
    }

    public AdErrorEvent(AdLoadError baseAd, String unionCode, @NonNull ReportParams reportParams) {
        super(unionCode, reportParams);
        // Reads code and message from an AdLoadError; baseAd must not be null, since its getters
        // are called directly.
        params.put("error_code", baseAd.getErrorCode());
        params.put("msg", baseAd.getErrorMsg());
    }
}
