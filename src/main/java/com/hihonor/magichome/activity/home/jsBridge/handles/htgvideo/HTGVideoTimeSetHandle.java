/*
 * Handles a JS bridge request that sends a time setting to the object XCConnectPool's
 * getOrCreateIpc returns for a did. handleRequest2 parses the JSON and reads six fields. It checks
 * did, channel, dst, now_time, timezone and offset in that order and stops at the first miss
 * through reportParamError. Only with all six present does it call timeSet, send a "3" record to
 * ApiHAManager and answer SUCCESS. Any Throwable from that block yields a "2"/"-100" record and an
 * HTG_VIDEO_SDK_ERROR_COMMON reply whose text comes from buildErrorMessage.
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

public class HTGVideoTimeSetHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = HTGVideoTimeSetHandle.class.getSimpleName();

    public HTGVideoTimeSetHandle(String name, String apiName, String productId) {
        super(name, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String request, CallBackFunction callBackFunction) {
        // The raw request is logged in full at debug level before any check.
        LogUtil.logDebug(TAG, "handler start : " + request);
        JSONObject requestObject = JsonUtil.parseObject(request);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        // All six values are read up front. getInteger, getBoolean, getLong and getString return
        // null for an absent key, and those nulls are rejected below before any use.
        Integer channel = requestObject.getInteger("channel");
        Boolean dst = requestObject.getBoolean("dst");
        Long now_time = requestObject.getLong("now_time");
        String timezone = requestObject.getString("timezone");
        Integer offset = requestObject.getInteger("offset");
        String did = requestObject.getString("did");
        // did is checked first although it is read last. For example,
        // {"did":"d1","channel":0,"dst":true,"now_time":1000,"timezone":"UTC"} passes five checks
        // and then fails with " offset isNull".
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        if (dst == null) {
            reportParamError(callBackFunction, TAG + " dst isNull");
            return;
        }
        if (now_time == null) {
            reportParamError(callBackFunction, TAG + " now_time isNull");
            return;
        }
        // timezone must be non-empty, while offset is only null-checked, so an offset of 0 is
        // accepted.
        if (TextUtils.isEmpty(timezone)) {
            reportParamError(callBackFunction, TAG + " timezone is");
            return;
        }
        if (offset == null) {
            reportParamError(callBackFunction, TAG + " offset isNull");
            return;
        }
        try {
            // The offset comes from the key "offset", not the "zoneOffset" key the IpcAp time
            // handler reads. The explicit intValue, booleanValue and longValue calls depend on the
            // checks above.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).timeSet(channel.intValue(), dst.booleanValue(), now_time.longValue(), timezone, offset.intValue());
            ApiHAManager.reportJsApi(new ApiHAParam("3", this.apiName2,
                    this.productId));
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
