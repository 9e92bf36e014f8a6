/*
 * Logs a tag, degree and message sent by the web page through PrintLogOperator with false as the
 * first argument, then answers SUCCESS with no payload.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.PrintLogOperator;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class PrintLogHandle extends BridgeHandler {
    private static final String TAG = "PrintLogHandle";
    public String deviceId;

    public PrintLogHandle() {
    }

    public PrintLogHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Only a null parse result is turned down. Absent keys reach printThirdDeviceLog as null,
        // and the SUCCESS answer is sent whatever the operator does with them.
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            LogUtil.info(TAG, "requestJsonObject is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }
        String degree = requestJsonObject.getString("degree");
        String tag = requestJsonObject.getString("tag");
        String msg = requestJsonObject.getString("msg");

        // The boolean is the only difference from PrintLogDebugHandle, whose call passes true.
        new PrintLogOperator().printThirdDeviceLog(false, degree, tag, msg);
        respondWithError(JsErrorCode.SUCCESS, null, callBackFunction);
    }
}
