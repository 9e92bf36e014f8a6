/*
 * Handles the pointUpdate bridge call, which reports a completed activity task to the coin
 * service. It parses the page's JSON for a task type and activity id. Only task type "6" is
 * accepted: it gets a success reply and triggers the report. Any other type gets an
 * unknown-task-type reply and reports nothing.
 */
package com.hihonor.magichome.handle;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class PointTaskUploadHandler extends BridgeHandler {
    private static final String TAG = PointTaskUploadHandler.class.getName();

    /**
     * Sends a status and message object when a callback exists. Otherwise it does nothing.
     */
    private void sendResponse(CallBackFunction callBackFunction, int status, String msg) {
        JSONObject jo = new JSONObject();
        jo.put("status", status);
        jo.put("msg", msg);
        if (callBackFunction != null) {
            callBackFunction.onCallback(jo);
        }
    }

    @Override
    public String getApiName() {
        return "pointUpdate";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction callBackFunction) {
        // Empty input only logs a warning and returns. Unlike the other branches, the page gets no
        // reply at all.
        if(TextUtils.isEmpty(data)){
            LogUtil.logWarn(TAG, "handler data isEmpty:" + data);
            return;
        }

        JSONObject jo = JSON.parseObject(data);
        String taskType = jo.getString("taskType");
        String activeId = jo.getString("activityId");
        LogUtil.logInfo(TAG, "data:"+data+",activityId:"+activeId+",taskType:"+taskType);

        // TextUtils.equals is null-safe, so a missing taskType falls into the unknown-task-type
        // branch.
        if (TextUtils.equals(taskType, "6")) {
            // The success reply goes out before reporting. The page is told success whatever
            // reportActivityTask then does, and a null activityId is passed through unchanged.
            sendResponse(callBackFunction, JsErrorCode.SUCCESS.getErrorCode(), JsErrorCode.SUCCESS.getErrorMsg());
            Server.coinService.get().reportActivityTask(activeId);
        } else {
            sendResponse(callBackFunction, JsErrorCode.HONORCONNECT_UNKNOWN_TASK_TYPE.getErrorCode(),
                    JsErrorCode.HONORCONNECT_UNKNOWN_TASK_TYPE.getErrorMsg());
        }
    }
}
