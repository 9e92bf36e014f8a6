/*
 * Answers a bridge request with the coin task list by subscribing to CoinTaskManager's task data
 * stream; the request data is never read. Each emitted list is put under "list" and sent with
 * SUCCESS, while an error produces an unknown-error reply whose "extraMsg" holds the throwable's
 * toString text.
 */
package com.hihonor.magichome.rn.handlers.coin;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 金币任务列表模块
 *
 */
public class CoinTaskListHandler extends BridgeHandler {
    private static final String TAG = "CoinTaskListHandler";

    public CoinTaskListHandler() {
    }

    @SuppressLint("CheckReadTopics")
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Both callbacks share one response object, so a later emission replaces the earlier
        // "list" value in it.
        JSONObject jsonObject = new JSONObject();
        LogUtil.logInfo(TAG, "get tasklist start");
        CoinTaskManager.getInstance().getTaskDataFlowable().subscribe(
                list -> {
                    jsonObject.put("list", list);
                    respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
                    LogUtil.logInfo(TAG, "get tasklist success");
                    LogUtil.logDebug(TAG, "get tasklist success: " + list);
                },
                throwable -> {
                    // toString keeps the exception class name along with the message, unlike the
                    // getMessage text that is logged.
                    jsonObject.put("extraMsg", throwable.toString());
                    respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, jsonObject, function);
                    LogUtil.logInfo(TAG, "get tasklist fail: " + throwable.getMessage());
                });
    }
}
