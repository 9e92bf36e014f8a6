/*
 * Stops merging through a static call on AudioMerger and replies to the bridge with success and an
 * empty payload. Any exception from the stop is caught, and its message is placed in extraMsg
 * beside an invalid-argument code. The request body is not read.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.audio.AudioMerger;
import com.hihonor.magichome.utils.LogUtil;

public class StopMergeAudioFileHandler extends BridgeHandler {
    private static final String TAG = StopMergeAudioFileHandler.class.getName();

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG,"GetAudioFileInfoHandler!");

        try {
            // The success reply sits after this call inside the try block, so it is sent only if
            // stopMerge returns without throwing.
            AudioMerger.stopMerge();
            JSONObject jsonObject = new JSONObject();
            respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        } catch (Exception e) {
            LogUtil.logError(TAG, "GetAudioFileInfoHandler failed, e = " + e.getMessage());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg",e.getMessage());
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, callBackFunction);
        }
    }
}
