/*
 * Handles a JS bridge request that sets an IR-cut mode by passing channel and mode to irCutSet on
 * the device object found by did. After parsing, did, channel and mode are checked in that order,
 * and the first one that is missing or empty is passed as a description to reportParamError, which
 * reports, answers and logs it. When the fields are valid, the SDK call runs in a try block that
 * reports and answers either SUCCESS or the common SDK error code built from the throwable.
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

public class HTGVideoIrCutSetHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoIrCutSetHandle";

    public HTGVideoIrCutSetHandle(String apiName, String productName, String productId) {
        super(apiName, productName, productId);
    }

    /**
     * 上报非法参数，并回调通知
     *
     * @param callBackFunction js 回调函数
     * @param des              错误描述，用于日志和回调消息
     */
    private void reportParamError(CallBackFunction callBackFunction, String des) {
        // 上报 JS 错误到 HA 管理器
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, des, "-101"));
        // 向 JS 层返回错误信息
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, des, callBackFunction);
        // The warning log uses the same description that went to the page, so the two can be
        // matched.
        LogUtil.logWarn(TAG, des);
    }

    @Override
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + params);

        // A null parse result counts as a parameter error, and no field is read.
        JSONObject requestObject = JsonUtil.parseObject(params);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + "  requestObject is null");
            return;
        }
        Integer channel = requestObject.getInteger("channel");
        Integer mode = requestObject.getInteger("mode");
        String did = requestObject.getString("did");
        // Only the first failing field is reported. With {"did":"cam1","mode":2}, the page
        // receives "HTGVideoIrCutSetHandle channel isNull" and mode is not checked.
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        // mode is not range-checked here; any integer is passed on to irCutSet.
        if (mode == null) {
            reportParamError(callBackFunction, TAG + " mode isNull");
            return;
        }
        try {
            // The device object is obtained from the XCConnectPool singleton for this did on every
            // request; no reference is kept in the handler.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).irCutSet(channel, mode);
            // 上报成功的 JS 调用
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable th) {
            // 上报错误的 JS 调用
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            // 向 JS 层返回错误信息
            String errorMsg = buildErrorMessage(apiName2 + " error", th);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
