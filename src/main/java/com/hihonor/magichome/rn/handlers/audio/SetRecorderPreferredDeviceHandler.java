/*
 * Sets the recording source flag on the context's RNAudioRecordHelper from the integer
 * recorderSource in the JSON payload. The value 0 calls setAudioRecordSource(false) and 1 calls
 * setAudioRecordSource(true); both answer SUCCESS.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.audio.RNAudioRecordHelper;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Set recorder preferred device handler
 */
public class SetRecorderPreferredDeviceHandler extends BridgeHandler {
    private static final String TAG = SetRecorderPreferredDeviceHandler.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction function) {

        // Null or zero-length data, and data that parses to null, are rejected with
        // HONORCONNECT_INVALID_ARGUMENT before any setting changes.
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, TAG + " data is null!");
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", TAG + " data is null!");
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, outJson, function);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        LogUtil.logDebug(TAG, TAG + " jsonObject  = " + jsonObject);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, TAG + " jsonObject is invalid!");
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", TAG + " jsonObject is invalid!");
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, outJson, function);
            return;
        }
        // An absent recorderSource reads as 0 through getIntValue, so a payload of {} selects
        // setAudioRecordSource(false) and still answers SUCCESS.
        int recorderSource = jsonObject.getIntValue("recorderSource");
        LogUtil.logInfo(TAG, TAG + " recorderSource  = " + recorderSource);
        if (recorderSource == 0) {
            RNAudioRecordHelper.getInstance(context).setAudioRecordSource(false);
            this.respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
        } else if (recorderSource == 1) {
            RNAudioRecordHelper.getInstance(context).setAudioRecordSource(true);
            this.respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
        } else {
            // Any other value, for example 2 or -1, leaves the setting untouched. It answers
            // HONORCONNECT_UNKNOWN_ERROR with an extraMsg, not the invalid-argument code used for
            // a bad payload.
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", TAG + " recorderSource is invalid!");
            this.respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, outJson, function);
        }
    }

}
