/*
 * Bridges a parameterless request to IpcAp's initWifiAp. When the call returns it reports "3" and
 * replies SUCCESS; on any Throwable it logs, reports "2" with "-100" and replies
 * HTG_VIDEO_SDK_ERROR_COMMON.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcAp;

public class InitWifiApHandle extends AbsHTGVideoBridgeHandle {
    public InitWifiApHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String jsonObject, CallBackFunction callBackFunction) {
        try {
            IpcAp.Companion.getINSTANCE().initWifiAp();
            // The success report is recorded before the reply, and the request string and context
            // are not used.
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg init wifi ap error ", e);
            // The same buildErrorMessage text goes into both the report and the reply, so they
            // match.
            String msg = buildErrorMessage("initWifiAp error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, msg, callBackFunction);
        }
    }
}
