/*
 * Starts playback of the recording at the request's 'url' with an AudioRecordConfig built from the
 * request, then answers with a status code once StartPlayRecordingOperator reports whether
 * playback started. A request that cannot be parsed is rejected with
 * HONORCONNECT_INVALID_ARGUMENT. Reports under traceId use '1' on entry, '2' with a reason on
 * failure and '3' on success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.StartPlayRecordingOperator;
import com.hihonor.magichome.multimedia.audio.core.AudioRecordConfig;
import com.hihonor.magichome.multimedia.audio.core.config.AudioChannelType;
import com.hihonor.magichome.multimedia.audio.core.config.AudioSourceType;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class StartPlayRecordingHandle extends BridgeHandler {
    private static final String TAG = "StartPlayRecordingHandle";

    public final String traceId;

    public StartPlayRecordingHandle(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {
        // 步骤一、解析入参数
        ApiHAManager.reportJsApi(
            new ApiHAParam("1", "startPlayRecording", traceId));

        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "requestJsonObject is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "startPlayRecording", traceId, "connect invalid argument",
                "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }

        // 'url' is read without a check; an absent key gives null, which is passed to the operator
        // as it is.
        String url = requestJsonObject.getString("url");
        // 步骤二、具体业务逻辑
        // 注意：该业务返回Boolean startPlay
        AudioRecordConfig audioRecordConfig;
        String outputFormat = requestJsonObject.getString("outputFormat");
        // 'outputFormat' decides the whole config. When it is empty, the builder's defaults are
        // used and the other audio fields are never read. For example,
        // {"url":"u","audioSamplingRate":16000} plays with the default config, because the rate is
        // ignored when no format is given.
        if (TextUtils.isEmpty(outputFormat)) {
            LogUtil.logInfo(TAG, "requestJsonObject is null");
            audioRecordConfig = new AudioRecordConfig.Builder().build();
        } else {
            String audioSourceStr = requestJsonObject.getString("audioSource");
            String audioChannelStr = requestJsonObject.getString("audioChannel");
            // getInteger returns null for absent keys, so the builder can receive a null bit rate
            // or sampling rate. The source and channel strings are mapped through
            // AudioSourceType.get and AudioChannelType.get.
            Integer audioEncodingBitRate = requestJsonObject.getInteger("audioEncodingBitRate");
            Integer audioSamplingRate = requestJsonObject.getInteger("audioSamplingRate");

            audioRecordConfig = new AudioRecordConfig.Builder().withAudioSource(
                    AudioSourceType.get(audioSourceStr))
                .withAudioChannel(AudioChannelType.get(audioChannelStr))
                .withEncodingBitRate(audioEncodingBitRate)
                .withSamplingRate(audioSamplingRate)
                .withFormat(outputFormat).build();
        }

        StartPlayRecordingOperator startPlayRecordingOperator = new StartPlayRecordingOperator();
        // The result arrives asynchronously; handle sends no reply itself.
        startPlayRecordingOperator.startPlayAsync(audioRecordConfig, url,
            startPlay -> replyStartPlay(callBackFunction, startPlay));
    }

    /**
     * true yields a '3' report and SUCCESS; false yields a '2' report with 'startPlay is false'
     * and HONORCONNECT_UNKNOWN_ERROR.
     */
    private void replyStartPlay(CallBackFunction callBackFunction, Boolean startPlay) {
        LogUtil.logInfoFormatted(TAG, true, "startPlay is {}", String.valueOf(startPlay));

        ApiHAManager.reportJsApi(
                startPlay ? new ApiHAParam("3", "startPlayRecording", traceId)
                    : new ApiHAParam("2", "startPlayRecording", traceId, "startPlay is false"));
        respondWithErrorCode(
            startPlay ? JsErrorCode.SUCCESS : JsErrorCode.HONORCONNECT_UNKNOWN_ERROR,
            callBackFunction);
    }

}
