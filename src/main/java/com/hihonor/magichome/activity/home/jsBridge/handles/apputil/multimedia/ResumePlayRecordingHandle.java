/*
 * Asks ResumePlayRecordingOperator to resume playback and tells the page whether it did, using a
 * status code with no payload.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.ResumePlayRecordingOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class ResumePlayRecordingHandle extends BridgeHandler {
    private static final String TAG = "ResumePlayRecordingHandle";

    /**
     * Identifier passed to each ApiHAManager report made for this call.
     */
    public final String traceId;

    public ResumePlayRecordingHandle(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {
        // 步骤二、具体业务逻辑
        // 注意：该业务返回Boolean resumePlay
        ApiHAManager.reportJsApi(
            new ApiHAParam("1", "resumePlayRecording", traceId));

        ResumePlayRecordingOperator resumePlayRecordingOperator = new ResumePlayRecordingOperator();
        // The outcome arrives asynchronously; handle itself sends no reply.
        resumePlayRecordingOperator.resumePlayAsync(resumePlay -> {
            replyResumePlay(callBackFunction, resumePlay);
        });
    }

    /**
     * true maps to a '3' report and SUCCESS. false maps to a '2' report with the reason
     * 'resumePlay is false' and to HONORCONNECT_UNKNOWN_ERROR. The report is always sent before
     * the page is answered.
     */
    private void replyResumePlay(CallBackFunction callBackFunction, Boolean resumePlay) {
        LogUtil.logInfoFormatted(TAG, true, "resumePlay is {}", String.valueOf(resumePlay));
        ApiHAManager.reportJsApi(
            resumePlay ? new ApiHAParam("3", "resumePlayRecording", traceId)
                : new ApiHAParam("2", "resumePlayRecording", traceId, "resumePlay is false"));
        respondWithErrorCode(
            resumePlay ? JsErrorCode.SUCCESS : JsErrorCode.HONORCONNECT_UNKNOWN_ERROR,
            callBackFunction);
    }

}
