/*
 * Pauses playback of a recording for a web page. handle reports the start event and asks
 * PausePlayRecordingOperator to pause asynchronously, and onPausePlayResult sends the reply once
 * the operator reports back.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.PausePlayRecordingOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class PausePlayRecordingHandle extends BridgeHandler {
    private static final String TAG = "PausePlayRecordingHandle";

    public final String appId;

    public PausePlayRecordingHandle(String newAppId) {
        appId = newAppId;
    }

    @Override
    public void handle(Context context, String requestJson, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "pausePlayRecording", appId));
        // The request JSON is never read; only the operator's Boolean result decides the reply.
        new PausePlayRecordingOperator().pausePlayAsync((pausePlay) -> onPausePlayResult(callBack, pausePlay));
    }

    /**
     * A true result replies SUCCESS and reports event "3". A false result replies
     * HONORCONNECT_UNKNOWN_ERROR and reports event "2" with the reason "pausePlay is false".
     */
    private void onPausePlayResult(CallBackFunction callBack, Boolean pausePlay) {
        LogUtil.logInfoFormatted(TAG, true, "pausePlay is {}", String.valueOf(pausePlay));
        ApiHAManager.reportJsApi(pausePlay ? new ApiHAParam("3", "pausePlayRecording", appId)
                : new ApiHAParam("2", "pausePlayRecording", appId, "pausePlay is false"));
        respondWithErrorCode(pausePlay ? JsErrorCode.SUCCESS : JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBack);
    }
}
