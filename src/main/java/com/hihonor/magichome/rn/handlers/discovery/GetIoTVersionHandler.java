/*
 * Needs no input: each call reads the version code anew through SysUtil and sends it with SUCCESS,
 * passing on unchanged whatever value SysUtil yields.
 */
package com.hihonor.magichome.rn.handlers.discovery;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * Reports the installed version code of "com.hihonor.dornero" under "x-iot-version-num". The
 * request data is ignored.
 */
public class GetIoTVersionHandler extends BridgeHandler {
    private static final String TAG = "GetIoTVersionHandler";

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "start GetIoTVersionHandler");
        JSONObject jsonObject = new JSONObject();
        // String.valueOf turns the code into text, so the caller receives a JSON string such as
        // "123" rather than a number.
        String xIotVersionNumStr = String.valueOf(SysUtil.getPackageVersionCode("com.hihonor.dornero"));
        jsonObject.put("x-iot-version-num", xIotVersionNumStr);
        LogUtil.logDebug(TAG, "GetIoTVersionHandler : " + xIotVersionNumStr);

        LogUtil.logInfo(TAG, "GetIoTVersionHandler end");
        respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
    }
}
