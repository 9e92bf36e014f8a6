/*
 * Handles a JS bridge request that passes a channel and a duration to the eventRecordSet call on
 * the device object chosen by the did string. The request text is parsed into JSON and did,
 * channel and duration are checked in that order. The first failed check is reported through
 * ApiHAManager, sent to the page with the parameter-invalid code and logged, and the method
 * returns. When all checks pass, the device call runs in a try block: success is reported and
 * answered with SUCCESS, and any throwable is reported and answered with the common SDK error
 * code.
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

public class HTGVideoEventRecordSetHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoEventRecordSetHandle";

    public HTGVideoEventRecordSetHandle(String apiName, String productName, String productId) {
        super(apiName, productName, productId);
    }

    /**
     * 上报非法参数
     *
     * @param callBackFunction js 回调
     * @param param_invalid    错误描述
     */
    private void reportParamError(CallBackFunction callBackFunction, String param_invalid) {
        // Reporting, answering the page and logging all use the same description, so the analytics
        // record, the callback and the log show the same text.
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, param_invalid, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, param_invalid, callBackFunction);
        LogUtil.logWarn(TAG, param_invalid);
    }

    @Override
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + params);

        // A null parse result ends the request here, before any field is read.
        JSONObject requestObject = JsonUtil.parseObject(params);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        Integer channel = requestObject.getInteger("channel");
        Integer duration = requestObject.getInteger("duration");
        String did = requestObject.getString("did");
        // The checks stop at the first failure, so a request of {"channel":1} yields only
        // "HTGVideoEventRecordSetHandle did isEmpty". TextUtils.isEmpty treats both a missing did
        // and "" as empty.
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        // Only presence is checked; zero or negative durations reach eventRecordSet unchanged.
        if (duration == null) {
            reportParamError(callBackFunction, TAG + " duration isNull");
            return;
        }
        try {
            // The success report and the SUCCESS response are also inside this try, so a throwable
            // from either one is answered with the SDK error code as well.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).eventRecordSet(channel, duration);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable th) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            String errorMsg = buildErrorMessage(apiName2 + " error", th);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
