/*
 * Starts a streamed recording for a bridge call, using the Activity and stream listener fixed at
 * construction. The request must be a non-empty body that parses to a JSON object holding an
 * "android" object; each failed check replies at once with invalid argument and returns. Four
 * integer settings and an optional output path go to the RNAudioRecordHelper instance from
 * getInstance(context), together with a start/failure listener and the stream listener. The
 * callback is answered from that listener: success on start, or an unknown-error code on failure.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.audio.RNAudioRecordHelper;
import com.hihonor.magichome.rn.listener.AudioStreamReceivedListener;
import com.hihonor.magichome.utils.LogUtil;

public class StartAudioStreamRecorderHandler extends BridgeHandler {
    /**
     * Handed unchanged to the helper on every start call; what it receives is decided by the
     * helper.
     */
    public final AudioStreamReceivedListener audioStreamListener;
    /**
     * Passed to the helper with each start and kept for the whole life of this handler.
     */
    public final Activity activity;

    private static final String TAG = StartAudioStreamRecorderHandler.class.getName();

    /**
     * Both dependencies are fixed here, so every start made through one instance uses the same
     * activity and stream listener.
     */
    public StartAudioStreamRecorderHandler(AudioStreamReceivedListener audioStreamListener, Activity activity) {
        this.audioStreamListener = audioStreamListener;
        this.activity = activity;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, "StartAudioStreamRecorderHandler data is null!");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg", "StartAudioStreamRecorderHandler data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, callBackFunction);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "StartAudioStreamRecorderHandler jsonObject is invalid!");
            JSONObject returnJsonObject = new JSONObject();
            returnJsonObject.put("extraMsg", "StartAudioStreamRecorderHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, returnJsonObject, callBackFunction);
            return;
        }

        // Only the nested "android" object is read; any other top-level keys are ignored.
        JSONObject json = jsonObject.getJSONObject("android");
        LogUtil.logDebug(TAG, "StartAudioStreamRecorderHandler json  = " + json);

        if (null == json) {
            LogUtil.logWarn(TAG, "StartAudioStreamRecorderHandler json is invalid!");
            JSONObject returnJsonObject = new JSONObject();
            returnJsonObject.put("extraMsg", "StartAudioStreamRecorderHandler json is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, returnJsonObject, callBackFunction);
            return;
        }

        // getIntValue yields 0 for a missing key, so omitted settings reach the helper as 0.
        int audioSource = json.getIntValue("audioSource");
        int audioChannel = json.getIntValue("audioChannel");
        int audioEncodingBit = json.getIntValue("audioEncodingBit");
        int sampleSize = json.getIntValue("sampleSize");
        // outputFileConfig is optional: if it, or its "outputFilePath" key, is absent, the helper
        // receives a null path.
        JSONObject outputFileConfigJson = json.getJSONObject("outputFileConfig");
        String outputFilePath = null;
        if (outputFileConfigJson != null) {
            outputFilePath = outputFileConfigJson.getString("outputFilePath");
        }
        LogUtil.logDebug(TAG, "StartAudioStreamRecorderHandler audioSource  = " +
                audioSource + ", audioChannel = " + audioChannel + ", audioEncodingBit = " + audioEncodingBit +
                ", sampleSize = " + sampleSize);

        // No reply follows this call; the callback is answered only from the listener passed here.
        RNAudioRecordHelper.getInstance(context).startRecord(activity, audioSource, audioChannel,
                audioEncodingBit, sampleSize, outputFilePath, new RNAudioRecordHelper.OnAudioRecordListener() {
                    @Override
                    public void onRecordStart() {
                        LogUtil.logInfo(TAG, "StartAudioStreamRecorderHandler recordStart success!");
                        // The success reply carries an empty payload and is sent when the helper
                        // reports the start.
                        respondWithError(JsErrorCode.SUCCESS, new JSONObject(), callBackFunction);
                    }

                    @Override
                    public void onRecordFailed(String exceptionString) {
                        LogUtil.logError(TAG, "StartAudioStreamRecorderHandler recordFailed exception = " + exceptionString);

                        JSONObject jsonObject = new JSONObject();
                        // The helper's exception text is placed in extraMsg beside the
                        // unknown-error code.
                        jsonObject.put("extraMsg", "StartAudioStreamRecorderHandler recordFailed exception = " + exceptionString);
                        respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, jsonObject, callBackFunction);
                    }
                }, audioStreamListener
        );
    }
}
