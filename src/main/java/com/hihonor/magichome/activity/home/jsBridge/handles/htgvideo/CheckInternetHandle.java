/*
 * Lets the web page ask whether the device has internet access. It calls checkInternetSync on the
 * IpcConfigHelper singleton and wraps the boolean under "data". The request payload is never read,
 * so no parameter check applies.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

public class CheckInternetHandle extends AbsHTGVideoBridgeHandle {

    public CheckInternetHandle(String logTag1, String apiName, String productId) {
        super(logTag1, apiName, productId);
    }

    @Override
    public void handleRequest2(Context view, String data, CallBackFunction callBack) {
        try {
            IpcConfigHelper configHelper = IpcConfigHelper.Companion.getINSTANCE();
            // This is a direct call, so the handler does not go on until the check returns its
            // boolean.
            boolean checkInternet = configHelper.checkInternetSync();
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            JSONObject result = new JSONObject();
            // The reply carries {"data": true} or {"data": false} and is sent with the SUCCESS
            // code.
            result.put("data", checkInternet);
            respondWithError(JsErrorCode.SUCCESS, result, callBack);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg check internet error ", e);
            String msg = buildErrorMessage("checkInternet error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    msg, callBack);
        }
    }
}
