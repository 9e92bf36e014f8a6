/*
 * Reports an ad load failure in one of two ways. With an AdInfo, BaseLoadEvent copies its load
 * fields and the caller supplies the error code and message. With an AdLoadError, only its load
 * type, error code, message and media request id are recorded.
 */
package com.hihonor.adsdk.base.report.hianalytics.d.load;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.AdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.AdLoadError;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 加载错误事件上报
 */
public class ErrorEvent extends BaseLoadEvent {

    /**
     * 初始化传参
     *
     * @param data
     * @param eventCode
     * @param errorCode
     * @param errorMsg
     */
    public ErrorEvent(AdInfo data, String eventCode, @NonNull ReportParams reportParams,
            String errorCode, String errorMsg) {
        super(data, eventCode, reportParams);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
    }

    /**
     * 初始化传参
     *
     * @param errorData
     * @param eventCode
     */
    public ErrorEvent(AdLoadError errorData, String eventCode, @NonNull ReportParams reportParams) {
        super(eventCode, reportParams);
        // Each field falls back to an empty string when errorData is null, so all four keys are
        // always present; load_type is then "" rather than the "-1" that BaseLoadEvent uses for a
        // missing AdInfo.
        params.put("load_type",
                errorData == null ? "" : errorData.getLoadType() + "");
        params.put("error_code",
                errorData == null ? "" : errorData.getErrorCode());
        params.put("error_msg", errorData == null ? "" : errorData.getErrorMsg());
        params.put("media_request_id", errorData == null ? "" : errorData.getMediaRequestId());
    }

    @Override
    public String getEventCode() {
        return "8817000002";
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
