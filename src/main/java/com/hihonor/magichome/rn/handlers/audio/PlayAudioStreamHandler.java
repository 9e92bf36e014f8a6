/*
 * Plays raw audio samples sent from the script side. After the payload and its nested android
 * object are checked, the audioStream array and four integer format settings go to the
 * RNAudioRecordHelper obtained for the context. The completion listener given at construction is
 * passed along with them. The reply comes later from the start or failure callback rather than
 * from handle itself.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.audio.RNAudioRecordHelper;
import com.hihonor.magichome.rn.listener.AudioPlayCompletedListener;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Play audio stream handler
 */
public class PlayAudioStreamHandler extends BridgeHandler {
    private static final String TAG = PlayAudioStreamHandler.class.getName();

    /**
     * Completion listener passed unchanged to every playAudioStream call this handler makes.
     */
    public final AudioPlayCompletedListener completedListener;

    /**
     * Constructor
     *
     * @param completedListener the completed listener
     */
    public PlayAudioStreamHandler(AudioPlayCompletedListener completedListener) {
        this.completedListener = completedListener;

    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Null or zero-length data is answered with HONORCONNECT_INVALID_ARGUMENT and an extraMsg
        // naming the problem.
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, "PlayAudioStreamHandler data is null!");
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", "PlayAudioStreamHandler data is null!");
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, outJson, function);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        LogUtil.logDebug(TAG, "PlayAudioStreamHandler jsonObject  = " + jsonObject);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "PlayAudioStreamHandler jsonObject is invalid!");
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", "PlayAudioStreamHandler jsonObject is invalid!");
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, outJson, function);
            return;
        }
        // audioStream is read before the android object is checked and gets no check of its own.
        // If the key is absent, fastjson returns null and that null is passed on to
        // playAudioStream.
        JSONArray jsonArray = jsonObject.getJSONArray("audioStream");
        JSONObject json = jsonObject.getJSONObject("android");
        LogUtil.logDebug(TAG, "PlayAudioStreamHandler json  = " + json);
        // The format settings live under the android key. Without that key the request is
        // rejected, here with an empty outJson and no extraMsg.
        if (json == null) {
            LogUtil.logWarn(TAG, "PlayAudioStreamHandler json is invalid!");
            JSONObject outJson = new JSONObject();
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, outJson, function);
            return;
        }

        // Each setting missing from the android object reads as 0 through getIntValue. For
        // example, an object holding only sampleSize yields 0 for audioSource, audioChannel and
        // audioEncodingBit.
        int audioSource = json.getIntValue("audioSource");
        int audioChannel = json.getIntValue("audioChannel");
        int audioEncodingBit = json.getIntValue("audioEncodingBit");
        int sampleSize = json.getIntValue("sampleSize");

        LogUtil.logDebug(TAG, "PlayAudioStreamHandler audioSource  = " + audioSource + ", audioChannel = " + audioChannel
                + ", audioEncodingBit = " + audioEncodingBit + ", sampleSize = " + sampleSize);


        // The four numbers are passed through untouched. onRecordStart answers SUCCESS, and
        // onRecordFailed answers HONORCONNECT_UNKNOWN_ERROR carrying the error string as extraMsg.
        RNAudioRecordHelper.getInstance(context).playAudioStream(jsonArray, audioSource, audioChannel
                , audioEncodingBit, sampleSize, new RNAudioRecordHelper.OnAudioRecordListener() {
            @Override
            public void onRecordStart() {

                LogUtil.logInfo(TAG, "PlayAudioStreamHandler playAudioStream success!");

                PlayAudioStreamHandler.this.respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
            }

            @Override
            public void onRecordFailed(String error) {
                LogUtil.logError(TAG, "PlayAudioStreamHandler playAudioStream error = " + error);
                JSONObject outJson = new JSONObject();
                outJson.put("extraMsg", error);
                PlayAudioStreamHandler.this.respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, outJson, function);

            }
        }, this.completedListener);
    }

}
