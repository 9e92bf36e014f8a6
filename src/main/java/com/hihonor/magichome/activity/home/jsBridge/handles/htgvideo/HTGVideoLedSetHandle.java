/*
 * Handles a JS bridge request that sets an LED mode on a device by passing channel and mode to
 * ledSet on the object chosen by did. The parameter string is parsed and did, channel and mode are
 * required in turn. A failed check produces one report with the parameter-invalid status, one
 * error callback and one warning, then returns. The SDK call and its success report and SUCCESS
 * reply sit in one try block. Any throwable there is reported, answered with the common SDK error
 * code and logged.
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

public class HTGVideoLedSetHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoLedSetHandle";

    public HTGVideoLedSetHandle(String apiName, String productName, String productId) {
        super(apiName, productName, productId);
    }

    /**
     * 上报非法参数
     *
     * @param callBackFunction js 回调
     * @param param_invalid    错误描述
     */
    private void reportParamError(CallBackFunction callBackFunction, String param_invalid) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, param_invalid, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, param_invalid, callBackFunction);
        LogUtil.logWarn(TAG, param_invalid);
    }

    @Override
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + params);

        // A null parse result stops handling before any field is read.
        JSONObject requestObject = JsonUtil.parseObject(params);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        Integer channel = requestObject.getInteger("channel");
        Integer mode = requestObject.getInteger("mode");
        String did = requestObject.getString("did");
        // TextUtils.isEmpty rejects both a missing did and an empty one; the later checks only
        // test for null.
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        // Only presence is required, so a mode of 0 or a negative value is passed to ledSet as
        // given.
        if (mode == null) {
            reportParamError(callBackFunction, TAG + " mode isNull");
            return;
        }
        try {
            // Both integers are unboxed in this call, which is safe only because the null checks
            // above returned early.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).ledSet(channel, mode);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable th) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            // The page gets the message from buildErrorMessage, while the log line holds just the
            // API name and " throwable".
            String errorMsg = buildErrorMessage(apiName2 + " error", th);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
