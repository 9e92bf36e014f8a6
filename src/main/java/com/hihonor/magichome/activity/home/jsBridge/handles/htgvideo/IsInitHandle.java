/*
 * Reports the IPC SDK's initialization state to the page as {"data": boolean} using
 * IpcConfigHelper's isInit, and ignores the request string. Any Throwable becomes a "2"/"-100"
 * report and an HTG_VIDEO_SDK_ERROR_COMMON reply with text from buildErrorMessage.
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

public class IsInitHandle extends AbsHTGVideoBridgeHandle {

    public IsInitHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String jsonObject, CallBackFunction callBackFunction) {
        try {
            // This reads IpcConfigHelper's state, not HTGVideoSdkManager, which InitHandler
            // initializes only after asyInitSdk reports true.
            boolean ret = IpcConfigHelper.Companion.getINSTANCE().isInit();
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            JSONObject value = new JSONObject();
            value.put("data", ret);
            respondWithError(JsErrorCode.SUCCESS, value,callBackFunction);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg is init error ", e);
            String msg = buildErrorMessage("isInit error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, msg, callBackFunction);
        }
    }
}
