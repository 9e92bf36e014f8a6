/*
 * Looks up the model code for the did given in the JSON request through the IpcConfigHelper
 * singleton and returns it as {"data": modelCode}. An empty did is rejected as an invalid
 * parameter with a "-101" report. Any Throwable, including one from parsing, is logged and
 * answered as a common SDK error with a "-100" report.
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

public class GetModelCodeHandle extends AbsHTGVideoBridgeHandle {
    public GetModelCodeHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            // did is the only field read; null or "" stops here with "null did", so the SDK is
            // never called without it.
            String did = jsonObject.getString("did");
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "null did", callBackFunction);
                return;
            }
            String modelCode = IpcConfigHelper.Companion.getINSTANCE().getModelCode(did);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            JSONObject object = new JSONObject();
            // The returned model code is put into the payload as it comes back, with no check on
            // its value.
            object.put("data", modelCode);
            respondWithError(JsErrorCode.SUCCESS, object, callBackFunction);
        } catch (Throwable throwable) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg get model code error ", throwable);
            // The caught throwable is folded into one message that is reused for both the
            // analytics report and the JS error.
            String message = buildErrorMessage("getModelCode error", throwable);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, message, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, message, callBackFunction);
        }
    }
}
