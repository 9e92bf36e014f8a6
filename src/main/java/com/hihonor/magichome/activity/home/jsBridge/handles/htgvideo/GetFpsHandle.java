/*
 * Answers a JS bridge call with the frame rate read from the IpcConfigHelper singleton and sends
 * it back wrapped as {"data": fps}. Any Throwable is logged, reported to analytics with code
 * "-100" and returned as a common SDK error.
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

/**
 * 获得摄像头帧率
 */
public class GetFpsHandle extends AbsHTGVideoBridgeHandle {
    public GetFpsHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        try {
            // No request field is read, so the content of data has no effect on the result.
            int fps = IpcConfigHelper.Companion.getINSTANCE().getFps();
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", fps);
            respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        } catch (Throwable throwable) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg get fps error ", throwable);
            // The same text built here goes both into the analytics report and into the error sent
            // to the JS callback.
            String message = buildErrorMessage("getFps error", throwable);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, message, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, message, callBackFunction);
        }
    }
}
