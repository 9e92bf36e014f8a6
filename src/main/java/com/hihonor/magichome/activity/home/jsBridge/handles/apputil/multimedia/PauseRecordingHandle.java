/*
 * Pauses an ongoing recording for a web page. handle reports the start event and asks
 * PauseRecordingOperator to pause asynchronously, and onPauseResult sends the reply once the
 * operator reports back.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.PauseRecordingOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class PauseRecordingHandle extends BridgeHandler {
    private static final String TAG = "PauseRecordingHandle";

    public final String appId;

    public PauseRecordingHandle(String newAppId) {
        this.appId = newAppId;

    }

    @Override
    public void handle(Context context, String requestJson, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "pauseRecording", this.appId));
        // The request JSON is never read; only the operator's Boolean result decides the reply.
        new PauseRecordingOperator().pauseRecordingAsync((pasuseRecording) -> onPauseResult(callBack, pasuseRecording));
    }

    /**
     * A true result replies SUCCESS and reports event "3". A false result replies
     * HONORCONNECT_UNKNOWN_ERROR and reports event "2" with the reason "pauseRecording is false".
     */
    private void onPauseResult(CallBackFunction callBack, Boolean pasuseRecording) {
        LogUtil.logInfoFormatted(TAG, true, "pauseRecording is {}", String.valueOf(pasuseRecording));
        ApiHAManager.reportJsApi(pasuseRecording ? new ApiHAParam("3", "pauseRecording", appId)
                : new ApiHAParam("2", "pauseRecording", appId, "pauseRecording is false"));
        respondWithErrorCode(pasuseRecording ? JsErrorCode.SUCCESS : JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBack);
    }
}
