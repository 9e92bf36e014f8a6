/*
 * Starts a file recording for a bridge call by passing settings from the request to the
 * RNMediaRecorderHelper instance from getInstance(). The body must be non-empty, parse to a JSON
 * object and hold a nested "android" object. Each failed check answers the callback at once with
 * an invalid-argument code and an "extraMsg" text, then returns. Otherwise the callback is
 * answered later from the record listener: success when the helper reports the file saved, or an
 * unknown-error code when it reports a failure.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.fragment.scene.SceneMediaHelper;
import com.hihonor.magichome.rn.audio.RNMediaRecorderHelper;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;

public class StartAudioFileRecorderHandler extends BridgeHandler {
    private static final String TAG = StartAudioFileRecorderHandler.class.getName();

    /**
     * Returns the fully qualified class name that also serves as this handler's log tag.
     */
    public static String getTag() {
        return TAG;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG,"StartAudioFileRecorderHandler!");

        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG,"StartAudioFileRecorderHandler data is null!");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg","StartAudioFileRecorderHandler data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT,jsonObject,callBackFunction);
            return;
        }

        // A parse result of null is treated like an empty body: it is answered with invalid
        // argument and nothing is started.
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG,"StartAudioFileRecorderHandler jsonObject is invalid!");
            JSONObject returnJsonObject = new JSONObject();
            returnJsonObject.put("extraMsg","StartAudioFileRecorderHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT,returnJsonObject,callBackFunction);
            return;
        }

        // Only the nested "android" object is read; any other top-level keys in the request are
        // ignored.
        JSONObject json = jsonObject.getJSONObject("android");
        LogUtil.logDebug(TAG,"StartAudioFileRecorderHandler json  = " + json);

        if (null == json) {
            LogUtil.logWarn(TAG,"StartAudioFileRecorderHandler json is invalid!");
            JSONObject returnJsonObject = new JSONObject();
            returnJsonObject.put("extraMsg","StartAudioFileRecorderHandler json is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT,returnJsonObject,callBackFunction);
            return;
        }

        // getIntValue yields 0 for a missing key, so an omitted setting reaches the helper as 0
        // instead of being rejected here; outputFile may likewise arrive as null.
        int audioSource = json.getIntValue("audioSource");
        int audioChannel = json.getIntValue("audioChannel");
        int audioEncodingBit = json.getIntValue("audioEncodingBit");
        int sampleSize = json.getIntValue("sampleSize");
        int outputFormat = json.getIntValue("outputFormat");
        int audioEncoder = json.getIntValue("audioEncoder");
        String outputFile = json.getString("outputFile");
        LogUtil.logDebug(TAG,"StartAudioFileRecorderHandler audioSource  = " +
                audioSource + ", audioChannel = " + audioChannel + ", audioEncodingBit = " + audioEncodingBit +
                ", sampleSize = " + sampleSize+ ", outputFormat = " + outputFormat+ ", audioEncoder = " + audioEncoder+
                ", outputFile = " + outputFile);

       // handle sends no reply after this call, so the bridge callback is answered only from the
       // listener below; if the helper never calls back, the request stays unanswered.
       RNMediaRecorderHelper.getInstance().startRecord(audioSource, audioChannel, audioEncodingBit,
                sampleSize,  outputFormat, audioEncoder, outputFile, new SceneMediaHelper.OnMediaRecordListener() {
                    @Override
                    public void onRecordSaved(File file) {
                        LogUtil.logDebug(TAG,"doRecordStart->filePath:" + file.getPath());
                        // The success reply is tied to the saved event and carries an empty
                        // payload.
                        respondWithError(JsErrorCode.SUCCESS,new JSONObject(),callBackFunction);
                    }

                    @Override
                    public void onRecordFinished(File file) {
                        // The finished event only logs and sends no reply.
                        LogUtil.logDebug(TAG,"doRecordComplete->filePath:" + file.getPath());
                    }

                    @Override
                    public void onRecordError(int code,String message) {
                        LogUtil.logWarn(TAG,"doRecordFailed->code:" + code + ",message:" + message);

                        JSONObject jsonObject = new JSONObject();
                        // The helper's code and message are folded into extraMsg, e.g. code 3 with
                        // message "busy" gives "doRecordFailed->code:3,message:busy".
                        jsonObject.put("extraMsg","doRecordFailed->code:" + code + ",message:" + message);
                        respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR,jsonObject,callBackFunction);
                    }
                });

    }
}
