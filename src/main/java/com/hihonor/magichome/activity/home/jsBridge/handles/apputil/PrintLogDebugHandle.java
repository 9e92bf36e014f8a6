/*
 * Answers a bridge call that writes a log line supplied by the web page, passing it to
 * PrintLogOperator with true as the first argument, where PrintLogHandle passes false.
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

public class PrintLogDebugHandle extends BridgeHandler {
    private static final String TAG = "PrintLogDebugHandle";
    public String deviceId;

    public PrintLogDebugHandle() {
    }

    public PrintLogDebugHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Only a null parse result is turned down, with an invalid-argument answer and nothing
        // logged. A parsed object with absent "tag", "degree" or "msg" keys still goes through:
        // fastjson getString returns null for those keys, and the page is still answered SUCCESS.
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            LogUtil.info(TAG, "requestJsonObject is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }
        String tag = requestJsonObject.getString("tag");
        String degree = requestJsonObject.getString("degree");
        String msg = requestJsonObject.getString("msg");

        new PrintLogOperator().printThirdDeviceLog(true, degree, tag, msg);

        respondWithError(JsErrorCode.SUCCESS, null, callBackFunction);
    }
}
