/*
 * Sets the playback source flag on the context's RNAudioRecordHelper from the integer playerSource
 * in the JSON payload. The value 0 calls setAudioPlaySource(false) and 1 calls
 * setAudioPlaySource(true); both answer SUCCESS.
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
 * Set player preferred device handler
 */
public class SetPlayerPreferredDeviceHandler extends BridgeHandler {
    private static final String TAG = SetPlayerPreferredDeviceHandler.class.getSimpleName();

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
        // An absent playerSource reads as 0 through getIntValue, so a payload of {} selects
        // setAudioPlaySource(false) and still answers SUCCESS.
        int playerSource = jsonObject.getIntValue("playerSource");
        LogUtil.logInfo(TAG, TAG + " playerSource  = " + playerSource);
        if (playerSource == 0) {
            RNAudioRecordHelper.getInstance(context).setAudioPlaySource(false);
            this.respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
        } else if (playerSource == 1) {
            RNAudioRecordHelper.getInstance(context).setAudioPlaySource(true);
            this.respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
        } else {
            // Any other value, for example 2 or -1, leaves the setting untouched. It answers
            // HONORCONNECT_UNKNOWN_ERROR with an extraMsg, not the invalid-argument code used for
            // a bad payload.
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", TAG + " playerSource is invalid!");
            this.respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, outJson, function);
        }
    }

}
