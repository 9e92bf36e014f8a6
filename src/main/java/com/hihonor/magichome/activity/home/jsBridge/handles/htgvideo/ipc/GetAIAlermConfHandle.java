/*
 * Fetches the AI alarm configuration of one channel on a camera for the JS bridge. Once did and
 * channel are found, getAIAlermConf runs on the device's IPC object from XCConnectPool and
 * buildResult wraps its result. Missing fields get the parameter-invalid code. Anything thrown
 * gets the common SDK code with the exception message.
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

public class GetAIAlermConfHandle extends AbsHTGVideoBridgeHandle {
    public GetAIAlermConfHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override // com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        try {
            JSONObject paramObject = JSON.parseObject(params);
            // Only null is rejected, so an empty did string still reaches the pool.
            String did = paramObject.getString("did");
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBackFunction);
                return;
            }
            Integer channel = paramObject.getInteger("channel");
            if (channel == null) {
                logHelper.reportFail("channel is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "channel is null", callBackFunction);
                return;
            }
            // Success is reported before the callback runs. If the callback throws, the Throwable
            // branch also reports a failure and sends an error.
            JSONObject data = buildResult(XCConnectPool.Companion.getInstance().getOrCreateIpc(did).getAIAlermConf(channel));
            logHelper.reportSuccess();
            callBackFunction.call(data);
        } catch (JSONException jsone) {
            // errorMsg starts with "has JSONException:" or "has Throwable:". The page can tell a
            // parse fault from an SDK fault only by that prefix, because both use the same code.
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
