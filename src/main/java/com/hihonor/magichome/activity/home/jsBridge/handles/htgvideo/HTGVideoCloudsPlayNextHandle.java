/*
 * Passes the alert string from the JSON request to IpcConfigHelper.cloudsPlayNext and answers with
 * the SUCCESS code and no payload. A null parse result or an empty alert is reported with "-101"
 * and answered as an invalid parameter. A throwable from the SDK call is reported with "-100" and
 * answered as a common SDK error carrying its message.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

public class HTGVideoCloudsPlayNextHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoCloudsPlayNextHandle";

    public HTGVideoCloudsPlayNextHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        // The full request text, including alert, is written to the debug log.
        LogUtil.logDebug(TAG, "handler start : " + data);
        JSONObject requestObject = JsonUtil.parseObject(data);
        if (null == requestObject) {
            rejectInvalidParam(callBackFunction, TAG + " requestObject is null");
            return;
        }
        // alert is passed on as a raw string; beyond the non-empty check, its content is neither
        // parsed nor checked.
        String alert = requestObject.getString("alert");
        if (TextUtils.isEmpty(alert)) {
            rejectInvalidParam(callBackFunction, TAG + " alert isEmpty");
            return;
        }
        try {
            IpcConfigHelper.Companion.getINSTANCE().cloudsPlayNext(alert);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            // Success is answered once cloudsPlayNext has returned, with no result value attached.
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable throwable) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, apiName + " throwable", "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, throwable.getMessage(), callBackFunction);
            // The warning log holds only apiName plus " throwable", not the exception itself.
            LogUtil.logWarn(TAG, apiName + " throwable");
        }
    }

    /**
     * Reports with "-101", answers with HTG_VIDEO_APP_ERROR_PARAM_INVALID and logs the message as
     * a warning.
     */
    private void rejectInvalidParam(CallBackFunction callBackFunction, String message) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, message, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, message, callBackFunction);
        LogUtil.logWarn(TAG, message);
    }
}
