/*
 * Looks up the task id named in a bridge request and answers with the action data that
 * CoinTaskManager produces for it. The request must be a non-empty JSON object string with a
 * non-empty "taskId"; otherwise an invalid-argument reply goes out at once and no task action
 * starts. The success reply is sent asynchronously, whenever the returned stream emits.
 */
package com.hihonor.magichome.rn.handlers.coin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 金币任务模块
 *
 */
public class CoinTaskHandler extends BridgeHandler {
    private static final String TAG = "CoinTaskHandler";

    public CoinTaskHandler() {
    }

    @Override
    @SuppressLint("CheckReadTopics")
    public void handle(Context context, String data, CallBackFunction function) {
        // Empty input is rejected before any parsing is tried.
        if (TextUtils.isEmpty(data)) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        // For example, data {"taskId":"t1"} gives "t1"; a missing key gives null, which the next
        // check treats as empty.
        String taskId = JSON.parseObject(data).getString("taskId");
        if (TextUtils.isEmpty(taskId)) {
            LogUtil.logInfo(TAG, "taskId is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Only an emission produces a reply; each emitted value overwrites "actionData" in the
        // same jsonObject and sends another SUCCESS reply through the same function.
        CoinTaskManager.getInstance().doTaskAction(taskId, context).subscribe(actionData -> {
                jsonObject.put("actionData", actionData);
                respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
                LogUtil.logInfo(TAG, "get actionData success");
                LogUtil.logDebug(TAG, "get actionData success: " + actionData);
            });
    }
}
