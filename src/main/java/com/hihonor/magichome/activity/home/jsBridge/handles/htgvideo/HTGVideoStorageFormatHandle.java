/*
 * Handles a JS bridge request that runs storageFormat on one channel of the object XCConnectPool's
 * getOrCreateIpc returns for a did. handleRequest2 parses the JSON and needs a non-empty did and a
 * non-null channel, checked in that order. The first gap goes to reportParamError, which reports
 * "-101" and answers HTG_VIDEO_APP_ERROR_PARAM_INVALID. If both are present, the format call runs.
 * Then a "3" record goes to ApiHAManager and SUCCESS goes back to the callback. Any Throwable from
 * that block yields a "2"/"-100" record and HTG_VIDEO_SDK_ERROR_COMMON.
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

public class HTGVideoStorageFormatHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = HTGVideoStorageFormatHandle.class.getSimpleName();

    public HTGVideoStorageFormatHandle(String name, String apiName, String productId) {
        super(name, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String request, CallBackFunction callBackFunction) {
        // The full raw request is logged at debug level before parsing.
        LogUtil.logDebug(TAG, "handler start : " + request);
        JSONObject requestObject = JsonUtil.parseObject(request);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        String did = requestObject.getString("did");
        // getInteger returns null when "channel" is absent, and that null is caught by the check
        // below.
        Integer channel = requestObject.getInteger("channel");
        // did is checked before channel. For example, {"channel":0} fails with " did isEmpty",
        // while {"did":"a"} fails with " channel isNull".
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        try {
            // channel.intValue() cannot meet a null here because of the check above. Every error
            // raised inside getOrCreateIpc or storageFormat lands in the catch below.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).storageFormat(channel.intValue());
            ApiHAManager.reportJsApi(new ApiHAParam("3", this.apiName2, this.productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable throwable) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", this.apiName2, this.productId, this.apiName2 + " throwable", "-100"));
            // The callback message is built by the inherited buildErrorMessage from the API name
            // plus " error" and the throwable.
            String errorMessage = buildErrorMessage(this.apiName2 + " error", throwable);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    errorMessage, callBackFunction);
            LogUtil.logWarn(TAG, this.apiName2 + " throwable");
        }
    }

    /**
     * Sends the same message to ApiHAManager as a "2"/"-101" record, to the callback as
     * HTG_VIDEO_APP_ERROR_PARAM_INVALID, and to the warning log, in that order.
     */
    private void reportParamError(CallBackFunction callBackFunction, String message) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", this.apiName2, this.productId, message, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, message, callBackFunction);
        LogUtil.logWarn(TAG, message);
    }
}
