/*
 * Handles a JS bridge request that hands a did and its decKey to the IpcConfigHelper singleton
 * through setDidAndKey. Both values must be non-empty strings, checked did first, and the first
 * empty one gets a "-101" report and the parameter-invalid error. Unlike the per-device handlers,
 * no connection is taken from a pool. Success gives a "3" report and SUCCESS; any Throwable gives
 * a "2"/"-100" report and the common SDK error.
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

public class HTGVideoSetDidAndKeyHandle extends AbsHTGVideoBridgeHandle {

    private static final String TAG = "HTGVideoSetDidAndKeyHandle";

    public HTGVideoSetDidAndKeyHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    /**
     * Shared failure exit: the reason string goes to analytics with "-101", to the JS callback and
     * to the warning log. Callers return right after it.
     */
    private void reportInvalidParam(CallBackFunction callBackFunction, String reason) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, reason, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, reason, callBackFunction);
        LogUtil.logWarn(TAG, reason);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        // The request carries the decryption key, so its content is not logged
        LogUtil.logDebug(TAG, "handler start");
        JSONObject jsonObject = JsonUtil.parseObject(data);
        if (jsonObject == null) {
            reportInvalidParam(callBackFunction, TAG + " requestObject is null");
            return;
        }
        String did = jsonObject.getString("did");
        // TextUtils.isEmpty rejects both an absent decKey and an empty string, so setDidAndKey is
        // reached only with a non-empty key.
        String decKey = jsonObject.getString("decKey");
        if (TextUtils.isEmpty(did)) {
            reportInvalidParam(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (TextUtils.isEmpty(decKey)) {
            reportInvalidParam(callBackFunction, TAG + " decKey isEmpty");
            return;
        }

        try {
            // This is a single call on the IpcConfigHelper singleton; nothing here keeps the did
            // or key in this handler.
            IpcConfigHelper.Companion.getINSTANCE().setDidAndKey(did, decKey);

            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable e) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            // e.getMessage() is sent as is, without buildErrorMessage, and it can be null for a
            // throwable created without a message.
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
