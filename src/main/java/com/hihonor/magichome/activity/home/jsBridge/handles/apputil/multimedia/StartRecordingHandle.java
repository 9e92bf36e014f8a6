/*
 * Starts audio recording through StartRecordingOperator with an AudioRecordConfig built from the
 * request, then answers with a status code once the operator reports the outcome. An unparsable
 * request is not rejected: it falls back to the builder's default config, and recording is still
 * requested. Reports under traceId follow the '1' entry, '2' failure and '3' success pattern.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.StartRecordingOperator;
import com.hihonor.magichome.multimedia.audio.core.AudioRecordConfig;
import com.hihonor.magichome.multimedia.audio.core.config.AudioChannelType;
import com.hihonor.magichome.multimedia.audio.core.config.AudioSourceType;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class StartRecordingHandle extends BridgeHandler {
    private static final String TAG = "StartRecordingHandle";

    /**
     * Identifier sent with the '1' entry report and with the final '2' or '3' report.
     */
    public final String traceId;

    public StartRecordingHandle(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {
        // 步骤一、解析入参数
        ApiHAManager.reportJsApi(
            new ApiHAParam("1", "startRecording", traceId));
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        AudioRecordConfig audioRecordConfig;
        // A null parse result is only logged and the default config is used; no failure is
        // reported.
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "requestJsonObject is null");
            audioRecordConfig = new AudioRecordConfig.Builder().build();
        } else {
            // With a parsed request every field is applied, even when outputFormat is absent. For
            // example, {"audioSamplingRate":16000} sets only the rate, passes null strings to
            // AudioSourceType.get and AudioChannelType.get, and passes null for the bit rate and
            // format.
            String audioSourceStr = requestJsonObject.getString("audioSource");
            String audioChannelStr = requestJsonObject.getString("audioChannel");
            Integer audioEncodingBitRate = requestJsonObject.getInteger("audioEncodingBitRate");
            Integer audioSamplingRate = requestJsonObject.getInteger("audioSamplingRate");
            String outputFormatStr = requestJsonObject.getString("outputFormat");

            audioRecordConfig = new AudioRecordConfig.Builder().withAudioSource(
                    AudioSourceType.get(audioSourceStr))
                .withAudioChannel(AudioChannelType.get(audioChannelStr))
                .withEncodingBitRate(audioEncodingBitRate)
                .withSamplingRate(audioSamplingRate)
                .withFormat(outputFormatStr)
                .build();
        }

        // 步骤二、具体业务逻辑
        // 注意：该业务返回Boolean startRecording
        StartRecordingOperator startRecordingOperator = new StartRecordingOperator();
        // The outcome arrives asynchronously; handle itself sends no reply.
        startRecordingOperator.startRecordingAsync(
            startRecording -> replyStartRecording(callBackFunction, startRecording),
            audioRecordConfig);
    }

    /**
     * true gives a '3' report and SUCCESS; false gives a '2' report with 'startRecording is false'
     * and HONORCONNECT_UNKNOWN_ERROR. The report always comes before the reply.
     */
    private void replyStartRecording(CallBackFunction callBackFunction, Boolean startRecording) {
        LogUtil.logInfoFormatted(TAG, true, "startRecording is {}",
                String.valueOf(startRecording));
        ApiHAManager.reportJsApi(
            startRecording ? new ApiHAParam("3", "startRecording", traceId)
                : new ApiHAParam("2", "startRecording", traceId, "startRecording is false"));
        respondWithErrorCode(
            startRecording ? JsErrorCode.SUCCESS : JsErrorCode.HONORCONNECT_UNKNOWN_ERROR,
            callBackFunction);
    }

}
