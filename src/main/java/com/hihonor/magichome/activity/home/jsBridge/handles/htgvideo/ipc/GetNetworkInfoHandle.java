/*
 * Reads network information for one channel of a camera for the JS bridge. did and channel are
 * required, getNetworkInfo runs on the device's IPC object from XCConnectPool, and buildResult
 * wraps its return value for the callback. Failures are logged and reported through the inherited
 * logHelper before the error reply is sent.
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

public class GetNetworkInfoHandle extends AbsHTGVideoBridgeHandle {
    public GetNetworkInfoHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override // com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        try {
            JSONObject paramObject = JSON.parseObject(params);
            String did = paramObject.getString("did");
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBackFunction);
                return;
            }
            // channel is kept as an Integer so that an absent key shows up as null and gets a
            // clear "channel is null" reply instead of an unboxing exception.
            Integer channel = paramObject.getInteger("channel");
            if (channel == null) {
                logHelper.reportFail("channel is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "channel is null", callBackFunction);
                return;
            }
            // The explicit intValue() cannot hit a null here, because the null case has already
            // returned.
            JSONObject resultObject = buildResult(XCConnectPool.Companion.getInstance().getOrCreateIpc(did).getNetworkInfo(channel.intValue()));
            logHelper.reportSuccess();
            callBackFunction.call(resultObject);
        } catch (JSONException jsone) {
            String errorMsg = "has JSONException:" + jsone.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        } catch (Throwable jsone) {
            // Example: an exception with message "t" thrown inside getNetworkInfo is answered with
            // the common SDK code and the text "has Throwable:t".
            String errorMsg = "has Throwable:" + jsone.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        }
    }
}
