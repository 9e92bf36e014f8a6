/*
 * Starts playback of an audio file for a script-side request. The JSON payload is checked, then
 * filePath, isLoop and offset are read, the progress listener is installed on the shared
 * AudioPlayer, and playback is handed to RNMediaRecorderHelper. The callback is answered later
 * from the listener passed to playAudioFile: SUCCESS on start, or HONORCONNECT_UNKNOWN_ERROR with
 * the error text on failure. The completion listener given at construction goes along with every
 * request.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.audio.AudioPlayer;
import com.hihonor.magichome.rn.audio.RNAudioRecordHelper;
import com.hihonor.magichome.rn.audio.RNMediaRecorderHelper;
import com.hihonor.magichome.rn.listener.AudioPlayCompletedListener;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Play audio file handler
 */
public class PlayAudioFileHandler extends BridgeHandler {
    private static final String TAG = PlayAudioFileHandler.class.getName();

    /**
     * The same progress listener object is set on the shared AudioPlayer for every request this
     * handler serves.
     */
    public final AudioPlayer.ProgressListener progressListener;
    public final AudioPlayCompletedListener completedListener;

    /**
     * Constructor
     *
     * @param completedListener the completed listener
     * @param progressListener the progress listener
     */
    public PlayAudioFileHandler(AudioPlayCompletedListener completedListener
            , AudioPlayer.ProgressListener progressListener) {
        this.completedListener = completedListener;
        this.progressListener = progressListener;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "PlayAudioFileHandler!");
        // A null or zero-length payload is rejected before parsing, with an extraMsg saying why.
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, "PlayAudioFileHandler data is null!");
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", "PlayAudioFileHandler data is null!");
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, outJson, function);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);

        // fastjson parseObject returns null for a payload such as the literal null, so this second
        // check covers non-empty text that yields no object.
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "PlayAudioFileHandler jsonObject is invalid!");
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", "PlayAudioFileHandler jsonObject is invalid!");
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, outJson, function);
            return;
        }

        String filePath = jsonObject.getString("filePath");
        // Missing keys fall back to defaults: isLoop becomes false and offset 0. A missing
        // filePath stays null and is passed on as it is.
        boolean isLoop = jsonObject.getBooleanValue("isLoop");

        int offset = jsonObject.getIntValue("offset");


        LogUtil.logDebug(TAG, "PlayAudioFileHandler filePath = " + filePath + ", isLoop = " + isLoop);

        // The listener is set before playAudioFile is called so it is already in place when
        // playback begins.
        AudioPlayer.getInstance().setProgressListener(this.progressListener);

        // The response is deferred to the callbacks below, so handle itself returns on this path
        // without answering. onRecordStart answers SUCCESS, and onRecordFailed answers
        // HONORCONNECT_UNKNOWN_ERROR with the error text as extraMsg.
        RNMediaRecorderHelper.getInstance().playAudioFile(filePath, isLoop, offset, new RNAudioRecordHelper.OnAudioRecordListener() {
            @Override
            public void onRecordStart() {
                LogUtil.logInfo(TAG, "PlayAudioFileHandler mediaPlayer recordStart!");
                PlayAudioFileHandler.this.respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
            }

            @Override
            public void onRecordFailed(String error) {
                LogUtil.logError(TAG, "PlayAudioFileHandler mediaPlayer recordFailed error = " + error);
                JSONObject outJson = new JSONObject();
                outJson.put("extraMsg", error);
                PlayAudioFileHandler.this.respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, outJson, function);
            }
        }, this.completedListener);
    }

}
