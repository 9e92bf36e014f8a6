/*
 * Exposes clearGlbAddr on IpcConfigHelper to the bridge as a command with no result. The payload
 * is ignored, the singleton call is made, and the caller gets only the SUCCESS code with no data.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

public class ClearGlbAddrHandle extends AbsHTGVideoBridgeHandle {

    public ClearGlbAddrHandle(String logTag1, String apiName, String productId) {
        super(logTag1, apiName, productId);
    }

    @Override
    public void handleRequest2(Context view, String data, CallBackFunction callBack) {
        try {
            IpcConfigHelper configHelper = IpcConfigHelper.Companion.getINSTANCE();
            // If this call throws, the success report and reply are skipped. The catch block then
            // logs the throwable, reports -100 and sends the SDK common error.
            configHelper.clearGlbAddr();
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBack);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg clear glb addr error ", e);
            String msg = buildErrorMessage("clearGlbAddr error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    msg, callBack);
        }
    }
}
