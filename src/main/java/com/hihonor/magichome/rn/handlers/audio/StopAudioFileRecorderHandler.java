/*
 * Stops the file recording held by the RNMediaRecorderHelper instance and reports the helper's
 * boolean result to the bridge. A true result gives success with an empty payload; a false result
 * gives an unknown-error code with a fixed extraMsg. The request body is never read.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.audio.RNMediaRecorderHelper;
import com.hihonor.magichome.utils.LogUtil;

public class StopAudioFileRecorderHandler extends BridgeHandler {
    private static final String TAG = StopAudioFileRecorderHandler.class.getName();

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG,"StopAudioFileRecorderHandler!");

        // The reply depends only on this return value; no exception from the call is caught here.
        boolean stopRecord = RNMediaRecorderHelper.getInstance().stopRecord();
        LogUtil.logInfo(TAG,"StopAudioFileRecorderHandler stopRecord = " + stopRecord);
        if (stopRecord) {
            respondWithError(JsErrorCode.SUCCESS, new JSONObject(), callBackFunction);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg", "StopAudioFileRecorderHandler stopRecord is error!");
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, jsonObject, callBackFunction);
        }


    }
}
