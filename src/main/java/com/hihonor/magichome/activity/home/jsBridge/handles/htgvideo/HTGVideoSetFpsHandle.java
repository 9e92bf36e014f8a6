/*
 * Handles a JS bridge request that sets a frame rate and a cache-buffer flag on the
 * IpcConfigHelper singleton through setFps. No device id is involved. fps must be present, and
 * then cacheBufferFlag, and the first missing one gets a "-101" report and the parameter-invalid
 * error. A normal return gives a "3" report and SUCCESS; any Throwable gives a "2"/"-100" report
 * and the common SDK error.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

public class HTGVideoSetFpsHandle extends AbsHTGVideoBridgeHandle {

    private static final String TAG = "HTGVideoSetFpsHandle";

    public HTGVideoSetFpsHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    /**
     * Used by both null checks: one report, one callback error and one log line with the same
     * reason, followed by a return in the caller.
     */
    private void reportInvalidParam(CallBackFunction callBackFunction, String reason) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, reason, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, reason, callBackFunction);
        LogUtil.logWarn(TAG, reason);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + data);
        JSONObject jsonObject = JsonUtil.parseObject(data);
        if (jsonObject == null) {
            reportInvalidParam(callBackFunction, TAG + " requestObject is null");
            return;
        }
        Integer fps = jsonObject.getInteger("fps");
        // getBoolean returns null for an absent key, so a request without cacheBufferFlag is
        // rejected rather than given a default.
        Boolean cacheBufferFlag = jsonObject.getBoolean("cacheBufferFlag");
        if (fps == null) {
            reportInvalidParam(callBackFunction, TAG + " fps isNull");
            return;
        }
        if (cacheBufferFlag == null) {
            reportInvalidParam(callBackFunction, TAG + " cacheBufferFlag isNull");
            return;
        }

        try {
            // fps is passed without any range check; any integer that passed the null check
            // reaches setFps.
            IpcConfigHelper.Companion.getINSTANCE().setFps(fps, cacheBufferFlag);

            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable e) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            // The throwable's own message goes to the callback directly and may be null.
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
