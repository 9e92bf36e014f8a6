/*
 * Bridge handler that reads a version string from the shared IpcConfigHelper and returns it to the
 * JavaScript caller as {"data": version}. The request data is not read.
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

public class VerHandle extends AbsHTGVideoBridgeHandle {
    public VerHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            // The version is fetched before the success report. If ver() throws, both the report
            // and the reply are skipped, and the catch sends the common SDK error with a
            // "2"/"-100" report.
            String version = IpcConfigHelper.Companion.getINSTANCE().ver();
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", version);
            respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg ver error ", e);
            String errorMsg = buildErrorMessage("ver error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, errorMsg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, function);
        }
    }
}
