/*
 * Closes the Wi-Fi access point through the IpcAp singleton, not through IpcConfigHelper as the
 * other config commands here do. The request payload is not read.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcAp;

public class CloseWifiApHandle extends AbsHTGVideoBridgeHandle {

    public CloseWifiApHandle(String logTag1, String apiName, String productId) {
        super(logTag1, apiName, productId);
    }

    @Override
    public void handleRequest2(Context view, String data, CallBackFunction callBack) {
        try {
            // closeWifiAp returns nothing, so success is judged only by the absence of a
            // throwable, and the reply carries just the SUCCESS code.
            IpcAp.Companion.getINSTANCE().closeWifiAp();
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                    apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBack);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg close wifi ap error ", e);
            String msg = buildErrorMessage("closeWifiAp error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    msg, callBack);
        }
    }
}
