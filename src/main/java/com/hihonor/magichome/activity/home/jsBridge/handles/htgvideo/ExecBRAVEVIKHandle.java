/*
 * Works as a raw command channel between the web page and one device's IPC object from the shared
 * XCConnectPool, with no reading of either the request or the reply. Only "did" is checked. The
 * outcome is reported to ApiHAManager under apiName2, and any throwable turns into an SDK error
 * reply.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Bridge handler that passes the "reqJson" string unchanged to execBRAVEVIK on the device named by
 * "did" and returns the string it gives back.
 */
public class ExecBRAVEVIKHandle extends AbsHTGVideoBridgeHandle {

    public ExecBRAVEVIKHandle(String logTag1, String apiName, String productId) {
        super(logTag1, apiName, productId);
    }

    @Override
    public void handleRequest2(Context view, String data, CallBackFunction callBack) {
        try {
            JSONObject params = JSON.parseObject(data);
            // reqJson is not checked, so a missing field reaches execBRAVEVIK as null. Whether the
            // call then ends in success or in the catch block depends on how the SDK handles that.
            String reqJson = params.getString("reqJson");
            String did = params.getString("did");
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        apiName2, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                        "null did", callBack);
                return;
            }
            XCConnectPool connectPool = XCConnectPool.Companion.getInstance();
            String result = connectPool.getOrCreateIpc(did).execBRAVEVIK(reqJson);
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                    apiName2, productId));
            JSONObject resultJson = new JSONObject();
            // A null result from the SDK is still sent as a success, with null stored under
            // "data".
            resultJson.put("data", result);
            respondWithError(JsErrorCode.SUCCESS, resultJson, callBack);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg exec IOT CMD error ", e);
            String msg = buildErrorMessage("execBRAVEVIK error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    msg, callBack);
        }
    }
}
