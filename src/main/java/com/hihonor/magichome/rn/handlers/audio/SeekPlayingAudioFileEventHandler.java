/*
 * Moves playback of the shared AudioPlayer to the position given by the offset field of the JSON
 * payload. It answers SUCCESS once seekTo returns. Payloads that are empty or parse to null get
 * HONORCONNECT_INVALID_ARGUMENT.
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
import com.hihonor.magichome.utils.LogUtil;

/**
 * Seek playing audio file event handler
 */
public class SeekPlayingAudioFileEventHandler extends BridgeHandler {
    private static final String TAG = SeekPlayingAudioFileEventHandler.class.getName();

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "SeekPlayingAudioFileEventHandler!");
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, "SeekPlayingAudioFileEventHandler data is null!");
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", "SeekPlayingAudioFileEventHandler data is null!");
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, outJson, function);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);

        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "PlayAudioFileHandler jsonObject is invalid!");
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", "PlayAudioFileHandler jsonObject is invalid!");
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, outJson, function);
            return;
        }
        // A missing offset reads as 0, so a payload of {} seeks to 0. The value reaches seekTo
        // with no range check.
        int offset = jsonObject.getIntValue("offset");

        // Unlike the pause and resume handlers, this one catches no exception from seekTo, so
        // SUCCESS is sent only when seekTo returns normally.
        AudioPlayer.getInstance().seekTo(offset);

        this.respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
        LogUtil.logInfo(TAG, "UnSubscribeMediaRouterEventHandler end!");
    }
}
