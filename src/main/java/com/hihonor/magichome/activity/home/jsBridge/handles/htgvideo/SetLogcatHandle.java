/*
 * Bridge handler that calls setLogcat on the shared IpcConfigHelper with no arguments and tells
 * the JavaScript caller whether it worked. The request data is not read.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

public class SetLogcatHandle extends AbsHTGVideoBridgeHandle {
    public SetLogcatHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            // If setLogcat throws, the success report and reply are skipped. The catch then logs
            // the Throwable, files a "2"/"-100" report and replies HTG_VIDEO_SDK_ERROR_COMMON with
            // the text from buildErrorMessage.
            IpcConfigHelper.Companion.getINSTANCE().setLogcat();
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, function);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg set logcat error ", e);
            String errorMsg = buildErrorMessage("setLogcat error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, errorMsg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, function);
        }
    }
}
