/*
 * Pauses the shared AudioPlayer instance when the script side asks. The result goes back through
 * the callback: SUCCESS when pause returns, HONORCONNECT_UNKNOWN_ERROR when it throws. The
 * incoming data string is not read.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.audio.AudioPlayer;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Pause play audio event handler
 */
public class PausePlayAudioEventHandler extends BridgeHandler {
    private static final String TAG = PausePlayAudioEventHandler.class.getName();

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "PausePlayAudioEventHandler!");
        // Any exception from pause is caught so the caller gets an error response instead of an
        // exception. The early return keeps the SUCCESS response below from also being sent.
        try {
            AudioPlayer.getInstance().pause();
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "PausePlayAudioEventHandler failed!");
            this.respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), function);
            return;
        }
        this.respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
        LogUtil.logInfo(TAG, "PausePlayAudioEventHandler end!");
    }
}
