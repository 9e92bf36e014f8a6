/*
 * Stops the audio stream on the RNAudioRecordHelper instance from getInstance(context) and then
 * replies success with an empty payload. The request body is ignored.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.audio.RNAudioRecordHelper;
import com.hihonor.magichome.utils.LogUtil;

public class StopAudioStreamHandler extends BridgeHandler {
    private static final String TAG = StopAudioStreamHandler.class.getName();

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG,"StopAudioStreamHandler!");
        // Nothing from this call is checked, so the success reply below does not depend on its
        // outcome.
        RNAudioRecordHelper.getInstance(context).stopAudioStream();

        respondWithError(JsErrorCode.SUCCESS,new JSONObject(), callBackFunction);
    }
}
