/*
 * Stops playback of a recording for a web page through the JS bridge: handle reports the call and
 * starts StopPlayRecordingOperator asynchronously. When the operator calls back with a Boolean,
 * onPlayStopped reports the outcome and answers the page.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.StopPlayRecordingOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class StopPlayRecordingHandle extends BridgeHandler {
    private static final String TAG = "StopPlayRecordingHandle";

    public final String deviceId;

    public StopPlayRecordingHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Maps the operator's result to both the report and the reply: true sends report status 3 and
     * replies SUCCESS, while false sends status 2 with a reason and replies with the unknown-error
     * code.
     */
    private void onPlayStopped(CallBackFunction callback, Boolean stopPlay) {
        LogUtil.logInfo(TAG, true, "stopPlay is {}", String.valueOf(stopPlay));
        if (stopPlay) {
            ApiHAManager.reportJsApi(new ApiHAParam("3", "stopPlayRecording", deviceId));
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "stopPlayRecording", deviceId, "stopPlay is false"));
        }
        JsErrorCode status = stopPlay ? JsErrorCode.SUCCESS : JsErrorCode.HONORCONNECT_UNKNOWN_ERROR;
        respondWithErrorCode(status, callback);
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callback) {
        // The entry report (status 1) goes out before the stop is started, so every call is
        // counted even before its outcome is known.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "stopPlayRecording", deviceId));
        StopPlayRecordingOperator operator = new StopPlayRecordingOperator();
        operator.stopPlayAsync(stopPlay -> onPlayStopped(callback, stopPlay));
    }
}
