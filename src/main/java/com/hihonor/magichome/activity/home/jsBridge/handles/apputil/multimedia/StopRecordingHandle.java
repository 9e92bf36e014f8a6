/*
 * Stops an audio recording for a web page and returns the recorded file's details. handle sends
 * the entry report and starts StopRecordingOperator asynchronously. The operator's callback lands
 * in onRecordingStopped, which reports success or failure and replies through the callback
 * captured in the lambda.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.AudioRecordingFileInfo;
import com.hihonor.magichome.activity.home.operator.multimedia.StopRecordingOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class StopRecordingHandle extends BridgeHandler {
    private static final String TAG = "StopRecordingHandle";

    public final String deviceId;

    public StopRecordingHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * A null fileInfo means no file came back, so a failure report with code -101 is sent and the
     * page gets the unknown-error code with no data. Otherwise the success report carries the file
     * path as its detail.
     */
    public final void onRecordingStopped(CallBackFunction callback, ApiHAParam param, AudioRecordingFileInfo fileInfo) {
        if (fileInfo == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "stopRecording", deviceId, "fileInfo is null", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callback);
            return;
        }
        LogUtil.logDebugFormatted(TAG, true, "stopRecording, fileInfo is {}", String.valueOf(fileInfo));
        param = new ApiHAParam("3", "stopRecording", deviceId);
        param.setDetail(LogUtil.formatMessage("filePath={}", fileInfo.getFilePath()));
        ApiHAManager.reportJsApi(param);

        // The reply holds a single key, fileInfo, with the info serialized by GsonUtil.toJson5.
        JSONObject result = new JSONObject();
        result.put("fileInfo", GsonUtil.toJson5(fileInfo));
        respondWithError(JsErrorCode.SUCCESS, result, callback);
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callback) {
        ApiHAParam param = new ApiHAParam("1", "stopRecording", deviceId);
        ApiHAManager.reportJsApi(param);
        StopRecordingOperator operator = new StopRecordingOperator();
        operator.stopRecordingAsync(fileInfo -> onRecordingStopped(callback, param, fileInfo));
    }
}
