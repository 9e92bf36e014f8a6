/*
 * Passes a close-all request to closeAll on the IpcConfigHelper singleton. No payload fields are
 * read, and success is signalled by the bare SUCCESS code after the report.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

public class CloseAllHandle extends AbsHTGVideoBridgeHandle {

    public CloseAllHandle(String logTag1, String apiName, String productId) {
        super(logTag1, apiName, productId);
    }

    @Override
    public void handleRequest2(Context view, String data, CallBackFunction callBack) {
        try {
            IpcConfigHelper configHelper = IpcConfigHelper.Companion.getINSTANCE();
            // The success report and reply happen only after closeAll returns. If it throws,
            // neither happens, and the caller gets HTG_VIDEO_SDK_ERROR_COMMON with the message
            // from buildErrorMessage.
            configHelper.closeAll();
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBack);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg close all error ", e);
            String msg = buildErrorMessage("closeAll error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    msg, callBack);
        }
    }
}
