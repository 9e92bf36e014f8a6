/*
 * Sends an empty-ad track asynchronously through AdService and routes the outcome into the
 * AdReport result handlers. The track body becomes the request body. A transport failure is mapped
 * to a fixed failure code, and a response passes on its success flag, HTTP code and message. An
 * exception thrown while building or queuing the call is recorded as a failure before reporting.
 */
package com.hihonor.adsdk.base.report.impl;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.AdService;
import com.hihonor.adsdk.base.bean.ReportCallback;
import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.adsdk.base.net.request.RequestUtils;
import com.hihonor.adsdk.base.report.AdReport;
import com.hihonor.adsdk.common.log.Logger2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports empty ad events.
 */
public class AdEmptyAdReport extends AdReport {
    @Override
    public String getReportName() {
        return "AdEmptyAdReport";
    }

    @Override
    public void reportEmptyTrack(AdTrack track, AdService service, ReportCallback<AdTrack> callback) {
        try {
            Logger2.logInfo(getReportName(), "AdEmptyAdReport#call empty event url");
            // The call is only queued here, so this method returns before the outcome is known,
            // and the result reaches the callback later from one of the handlers below.
            Call<ResponseBody> call = service.reportEmptyEvents(
                    RequestUtils.createRequestBody(track.getBody()));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable throwable) {
                    onReportFailure(track, String.valueOf(30006), throwable.getMessage(),
                            callback);
                }

                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Non-2xx responses also arrive here, and isSuccessful() tells onReportResult
                    // whether to treat the report as a success or a failure.
                    onReportResult(track, response.isSuccessful(), String.valueOf(response.code()),
                            response.message(), callback);
                }
            });
        } catch (Exception e) {
            Logger2.logError(getReportName(), "reportEmptyTrackerUrl, start report track url error "
                    + e.getMessage());
            // Covers exceptions raised before the request was queued. The failure is recorded on
            // the track first so that sendReport passes it on to the callback.
            reportFailure(track, 100002, "report before fail. " + e.getMessage());
            sendReport(track, callback);
        }
    }
}
