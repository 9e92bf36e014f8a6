/*
 * Forwards a task participation report from the bridge to the coin service. The request must parse
 * as a JSON object with both "action" and "taskType" holding non-empty strings; every other shape
 * gets an invalid-argument reply and nothing is reported. "taskType" is passed as the task id and
 * "action" is converted to an integer, and then an empty SUCCESS reply follows without waiting on
 * any result from the report call.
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
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;

/**
 * 参加任务上报模块
 *
 */
public class CoinTaskUploadEventHandler extends BridgeHandler {
    private static final String TAG = "CoinTaskListHandler";

    public CoinTaskUploadEventHandler() {
    }

    @SuppressLint("CheckReadTopics")
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            // Handle JSON parsing failure
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            LogUtil.logInfo(TAG, "Failed to parse JSON data");
            return;
        }
        if (jsonObject.containsKey("action") && jsonObject.containsKey("taskType")) {
            Object action = jsonObject.get("action");
            Object taskType = jsonObject.get("taskType");
            // Only string values are accepted, so {"action":1,"taskType":"a"} is rejected because
            // the number 1 is not a String; numeric action codes must arrive quoted, e.g. "1".
            if (action instanceof String && taskType instanceof String) {
                // The task type string is what reportJoinCoinTask receives as its task id.
                String taskId = jsonObject.getString("taskType");
                if (TextUtils.isEmpty(taskId)) {
                    LogUtil.logInfo(TAG, "taskType is empty");
                    respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
                    return;
                }
                String actionStr = jsonObject.getString("action");
                if (TextUtils.isEmpty(actionStr)) {
                    LogUtil.logInfo(TAG, "action is empty");
                    respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
                    return;
                }
                // The action text is turned into an integer by NumberUtils.parseInteger, with 0
                // given as the second argument; the call's return value is not read.
                Server.coinService.get().reportJoinCoinTask(taskId, NumberUtils.parseInteger(actionStr, 0));
                JSONObject jsonObject1 = new JSONObject();
                // SUCCESS is sent as soon as the report call returns, with an empty object as the
                // payload.
                respondWithError(JsErrorCode.SUCCESS, jsonObject1, function);
            } else {
                // Handle the case where 'action' or 'taskType' is not a String
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
                LogUtil.logInfo(TAG, "Fields 'action' and 'taskType' must be strings");
            }
        } else {
            // Handle the case where 'action' or 'taskType' is missing
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            LogUtil.logInfo(TAG, "Missing required fields in JSON data");
        }
    }
}
