/*
 * Stops playback on the RNMediaRecorderHelper instance, ignoring the request body. An exception
 * from the stop is logged and answered with an invalid-argument code and an empty payload. The
 * success reply then runs, since it sits after the try block.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.audio.RNMediaRecorderHelper;
import com.hihonor.magichome.utils.LogUtil;

public class StopPlayAudioFileHandler  extends BridgeHandler {
    private static final String TAG = StopPlayAudioFileHandler.class.getName();

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG,"StopPlayAudioFileHandler!");
       try {
            // Only this call is guarded; the log and reply lines around it are not.
            RNMediaRecorderHelper.getInstance().stopPlayback();
        } catch (Exception e) {
           LogUtil.logError(TAG, "StopPlayAudioFileHandler Exception ", e.getMessage());
           respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT,new JSONObject(), callBackFunction);
        }
       respondWithError(JsErrorCode.SUCCESS, new JSONObject(), callBackFunction);
       LogUtil.logInfo(TAG,"StopPlayAudioFileHandler end!");
    }
}
