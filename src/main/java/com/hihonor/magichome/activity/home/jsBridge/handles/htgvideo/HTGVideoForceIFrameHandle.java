/*
 * Handles a JS bridge request that asks a device to force an I-frame on one channel, using the
 * object picked by did. Besides did, only an integer channel is needed. The request is parsed, did
 * and then channel are checked, and any failure goes through reportParamError. The SDK call runs
 * in a try block that answers SUCCESS or, on any throwable, the common SDK error code, with a
 * matching ApiHAManager report either way.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class HTGVideoForceIFrameHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoForceIFrameHandle";

    public HTGVideoForceIFrameHandle(String apiName, String productName, String productId) {
        super(apiName, productName, productId);
    }

    /**
     * Sends one analytics report with the parameter-invalid status, answers the page with the same
     * description, and logs it; the caller must return right after.
     */
    private void reportParamError(CallBackFunction callBackFunction, String param_invalid) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, param_invalid, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, param_invalid, callBackFunction);
        LogUtil.logWarn(TAG, param_invalid);
    }

    @Override
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + params);

        // A null parse result ends the request before any field lookup.
        JSONObject requestObject = JsonUtil.parseObject(params);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        Integer channel = requestObject.getInteger("channel");
        String did = requestObject.getString("did");
        // did is checked before channel. A body of {"did":"","channel":1} therefore fails on did
        // even though channel is present.
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        try {
            // channel is unboxed here; the null check above is what keeps this from throwing a
            // NullPointerException outside the intended checks.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).forceIFrame(channel);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable th) {
            // The catch takes every Throwable, including errors, so a failure of the SDK call
            // never escapes to the bridge without a reply.
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            String errorMsg = buildErrorMessage(apiName2 + " error", th);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
