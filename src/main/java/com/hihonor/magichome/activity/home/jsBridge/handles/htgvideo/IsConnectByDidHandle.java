/*
 * Answers whether the IPC SDK reports a connection for a device id, returning {"data": boolean} to
 * the page. The did comes from the request JSON and must be non-empty; otherwise a "2"/"-101"
 * report and a parameter-invalid reply end the call. The whole body sits in one try, so JSON parse
 * failures as well as SDK failures reach the catch as a "-100" report and
 * HTG_VIDEO_SDK_ERROR_COMMON.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

public class IsConnectByDidHandle extends AbsHTGVideoBridgeHandle {
    public IsConnectByDidHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String jsonObject, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObj = JSON.parseObject(jsonObject);
            String did = jsonObj.getString("did");
            // TextUtils.isEmpty rejects both a missing key and "", so {"did":""} fails here and
            // never reaches the SDK.
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"null did",callBackFunction);
                return;
            }
            boolean ret = IpcConfigHelper.Companion.getINSTANCE().isConnectByDid(did);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            JSONObject value = new JSONObject();
            // A false result is still a SUCCESS reply, so the page must read data to tell
            // connected from not connected.
            value.put("data", ret);
            respondWithError(JsErrorCode.SUCCESS, value,callBackFunction);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg is connect error ", e);
            String msg = buildErrorMessage("isConnectByDid error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, msg, callBackFunction);
        }
    }
}
