/*
 * Runs the SDK helper's automatic network detection and returns its boolean result under "data".
 * The request data is ignored. Any Throwable is logged, reported as "-100" under apiName2 and
 * answered with HTG_VIDEO_SDK_ERROR_COMMON and a prefixed message.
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

public class AutoDetectNetworkHandle extends AbsHTGVideoBridgeHandle {
    public AutoDetectNetworkHandle(String productType, String productId, String apiName2) {
        super(productType, productId, apiName2);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            // This call runs on the pool thread chosen by the base class, so blocking here does
            // not hold up the caller of handle.
            boolean autoDetectNetwork = IpcConfigHelper.Companion.getINSTANCE().autoDetectNetwork();

            ApiHAManager.reportJsApi(new ApiHAParam("3", this.apiName2, this.productId));
            JSONObject res = new JSONObject();
            res.put("data", autoDetectNetwork);
            respondWithError(JsErrorCode.SUCCESS, res, function);

        } catch (Throwable t) {
            LogUtil.logErrorWithThrowable(this.logTag, "deviceLog_sdk htg auto detect network error ", t);
            String errMsg = this.buildErrorMessage("autoDetectNetwork error", t);
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", this.apiName2, this.productId, errMsg, "-100")
            );
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errMsg, function);
        }
    }
}
