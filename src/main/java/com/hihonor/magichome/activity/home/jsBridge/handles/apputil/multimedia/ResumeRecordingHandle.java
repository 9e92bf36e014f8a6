/*
 * Asks ResumeRecordingOperator to resume recording and tells the page whether it did, using only a
 * status code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.ResumeRecordingOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class ResumeRecordingHandle extends BridgeHandler {
    private static final String TAG = "ResumeRecordingHandle";

    /**
     * Identifier sent with the '1' entry report and with the final '2' or '3' report.
     */
    public final String traceId;

    public ResumeRecordingHandle(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {
        // 步骤二、具体业务逻辑
        // 注意：该业务返回Boolean resumeRecording
        ApiHAManager.reportJsApi(
            new ApiHAParam("1", "resumeRecording", traceId));
        ResumeRecordingOperator resumeRecordingOperator = new ResumeRecordingOperator();
        // The result comes back asynchronously through this callback; handle does not answer the
        // page itself.
        resumeRecordingOperator.resumeRecordingAsync(resumeRecording -> {
            replyResumeRecording(callBackFunction, resumeRecording);
        });
    }

    /**
     * true gives a '3' report and SUCCESS. false gives a '2' report with 'resumeRecording is
     * false' and HONORCONNECT_UNKNOWN_ERROR. The report comes first, then the reply.
     */
    private void replyResumeRecording(CallBackFunction callBackFunction, Boolean resumeRecording) {
        LogUtil.logInfoFormatted(TAG, true, "resumeRecording is {}",
                String.valueOf(resumeRecording));
        ApiHAManager.reportJsApi(
            resumeRecording ? new ApiHAParam("3", "resumeRecording", traceId)
                : new ApiHAParam("2", "resumeRecording", traceId, "resumeRecording is false"));
        respondWithErrorCode(
            resumeRecording ? JsErrorCode.SUCCESS : JsErrorCode.HONORCONNECT_UNKNOWN_ERROR,
            callBackFunction);
    }

}
