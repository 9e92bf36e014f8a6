/*
 * Sets the window soft-input mode of the stored activity to an integer chosen by the web page.
 * handle checks, in order, for empty data, a null activity and a null parse result. Each failed
 * check gets an invalid-argument answer with an "extraMsg" naming that check. Otherwise it posts
 * setSoftInputMode2 through UiUtil.runOnUiThread, and the SUCCESS answer comes from that task,
 * after the mode is applied.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UiUtil;

public class SetSoftInputModeHandle extends BridgeHandler {
    private static final String TAG = "SetSoftInputModeHandle";
    public final Activity activity;
    public SetSoftInputModeHandle(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.info(TAG, "SetSoftInputModeHandle start!");
        // Empty data is checked before the activity, so a call with no body and no activity
        // reports the data problem.
        if(TextUtils.isEmpty(data)) {
            LogUtil.warn(TAG, "SetSoftInputModeHandle data is null!");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg", "SetSoftInputModeHandle data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, callBackFunction);
            return;
        }
        if(activity == null) {
            LogUtil.warn(TAG, "SetSoftInputModeHandle activity is null!");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg", "SetSoftInputModeHandle activity is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, callBackFunction);
            return;
        }

        JSONObject requestJsonObject = JSON.parseObject(data);
        if(requestJsonObject == null) {
            LogUtil.warn(TAG, "SetSoftInputModeHandle jsonObject is null!");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg", "SetSoftInputModeHandle jsonObject is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, callBackFunction);
            return;
        }

        // fastjson getIntValue gives 0 when "mode" is absent or null. That 0, like any other
        // value, is passed to setSoftInputMode unchanged and without a range check.
        int mode = requestJsonObject.getIntValue("mode");
        LogUtil.info(TAG, "SetSoftInputModeHandle mode = " + mode);
        // The catch covers exceptions thrown out of the UiUtil.runOnUiThread call. It answers
        // unknown error with the exception message in "extraMsg".
        try {
            UiUtil.runOnUiThread(() -> setSoftInputMode2(mode, callBackFunction));
        } catch (Exception e) {
            LogUtil.error(TAG, "SetSoftInputModeHandle setSoftInputMode error = " + e.getMessage());
            JSONObject erroObject = new JSONObject();
            erroObject.put("extraMsg", "SetSoftInputModeHandle setSoftInputMode error = " + e.getMessage());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, erroObject, callBackFunction);
        }

        LogUtil.info(TAG, "SetSoftInputModeHandle end!");
    }

    /**
     * Called from the task posted in handle. The SUCCESS answer follows setSoftInputMode, so the
     * page is answered only after the mode has been set.
     */
    public final void setSoftInputMode2(int mode, CallBackFunction callBackFunction) {
        activity.getWindow().setSoftInputMode(mode);
        respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
    }
}
