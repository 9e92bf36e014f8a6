/*
 * Starts a system activity for the intent action string in the payload's "action" field. begin,
 * reportResult and end from BridgeHandler frame the call: each failure path calls reportResult
 * with "-101" and answers HONORCONNECT_INVALID_ARGUMENT, while the success path calls end.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

/**
 * js调用native，跳转系统页面
 */
public class JumpActionHandle extends BridgeHandler {
    private static final String TAG = JumpActionHandle.class.getSimpleName();
    public String haId;

    public JumpActionHandle(String haId) {
        this.haId = haId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        begin("jumpAction", haId);

        JSONObject obj = JsonUtil.parseObject(data);
        if (obj == null) {
            reportResult("requestJsonObject is null",
                         "-101");
            LogUtil.logInfo(TAG, "requestJsonObject is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            return;
        }

        String action = obj.getString("action");
        if (TextUtils.isEmpty(action)) {
            reportResult("action is null", "-101");
            LogUtil.logInfo(TAG, "action is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            return;
        }

        LogUtil.logInfoFormatted(TAG, true, "do jumpAction ： {}", action);
        Intent intent = new Intent(action);
        // Needed because the context is a plain Context that may not be an Activity, and Android
        // refuses to start an activity from such a context without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);
        end();
        // SUCCESS is sent once startActivitySafe returns; its outcome is not checked here.
        respondWithError(JsErrorCode.SUCCESS, null, function);
    }
}
