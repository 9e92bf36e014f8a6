/*
 * Fetches one channel's configuration from a camera for the JS bridge. It parses did and channel,
 * calls configGet on the device's IPC object from XCConnectPool and returns the result through
 * buildResult. Both reporting and error replies go through the inherited logHelper and sendError.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;

public class ConfigGetHandle extends AbsHTGVideoBridgeHandle {
    public ConfigGetHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override // com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        try {
            JSONObject paramObject = JSON.parseObject(params);
            String did = paramObject.getString("did");
            // Only null is rejected, so an empty did still goes to the pool. Unlike the sibling
            // handlers, the missing-argument replies here use HONORCONNECT_INVALID_ARGUMENT.
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, "did is null", callBackFunction);
                return;
            }
            Integer channel = paramObject.getInteger("channel");
            if (channel == null) {
                logHelper.reportFail("channel is null");
                sendError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, "channel is null", callBackFunction);
                return;
            }
            JSONObject resultObject = buildResult(XCConnectPool.Companion.getInstance().getOrCreateIpc(did).configGet(channel));
            logHelper.reportSuccess();
            callBackFunction.call(resultObject);
        } catch (JSONException jsone) {
            String errorMsg = "has JSONException:" + jsone.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        } catch (Throwable jsone) {
            String errorMsg = "has Throwable:" + jsone.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        }
    }
}
