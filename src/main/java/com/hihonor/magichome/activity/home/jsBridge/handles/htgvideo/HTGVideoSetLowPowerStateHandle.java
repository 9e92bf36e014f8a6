/*
 * Handles one JS bridge request that passes a channel and a state to the object XCConnectPool's
 * getOrCreateIpc returns for a did. handleRequest2 parses the JSON text and checks did, then
 * channel, then state. It stops at the first one that is missing and sends it through
 * reportParamError. Only when all three are present does it call setlowpowerstate, send a "3"
 * record to ApiHAManager and answer the callback with SUCCESS. Any Throwable from that block
 * instead produces a "2"/"-100" record and an HTG_VIDEO_SDK_ERROR_COMMON reply.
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

public class HTGVideoSetLowPowerStateHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = HTGVideoSetLowPowerStateHandle.class.getSimpleName();

    public HTGVideoSetLowPowerStateHandle(String name, String apiName, String productId) {
        super(name, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String request, CallBackFunction callBackFunction) {
        // The whole raw request text goes to the debug log before any check runs.
        LogUtil.logDebug(TAG, "handler start : " + request);
        JSONObject requestObject = JsonUtil.parseObject(request);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        // getInteger and getString return null for an absent key. The values are read here, but
        // they are used only after every check below passes.
        Integer channel = requestObject.getInteger("channel");
        Integer state = requestObject.getInteger("state");
        String did = requestObject.getString("did");
        // did is checked first even though it is read last. A request like {"channel":1,"state":0}
        // with no did therefore fails with " did isEmpty". TextUtils.isEmpty treats null and ""
        // alike.
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        if (state == null) {
            reportParamError(callBackFunction, TAG + " state isNull");
            return;
        }
        try {
            // channel and state are unboxed implicitly in this call, which cannot hit a null
            // because both were checked above.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).setlowpowerstate(channel, state);
            ApiHAManager.reportJsApi(new ApiHAParam("3", this.apiName2, this.productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable throwable) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", this.apiName2, this.productId, this.apiName2 + " throwable", "-100"));
            // The callback text comes from the inherited buildErrorMessage, built from the API
            // name plus " error" and the throwable.
            String errorMessage = buildErrorMessage(this.apiName2 + " error", throwable);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    errorMessage, callBackFunction);
            LogUtil.logWarn(TAG, this.apiName2 + " throwable");
        }
    }

    /**
     * Shared failure path for bad input. The same message goes first to ApiHAManager as a "2"
     * record with "-101", then to the callback under HTG_VIDEO_APP_ERROR_PARAM_INVALID, and last
     * to the warning log. "-101" keeps input faults apart from the "-100" used when the device
     * call throws.
     */
    private void reportParamError(CallBackFunction callBackFunction, String message) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", this.apiName2, this.productId, message, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, message, callBackFunction);
        LogUtil.logWarn(TAG, message);
    }
}
