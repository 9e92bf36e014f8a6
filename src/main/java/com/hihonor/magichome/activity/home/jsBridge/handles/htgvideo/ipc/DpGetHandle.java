/*
 * Reads data points from one channel of a camera for the JS bridge. The fields did, channel,
 * dpIdJson and needDefault are checked in that order. The first missing one ends the call with the
 * parameter-invalid code and a message naming it. The byte array returned by dpGet is
 * Base64-encoded with SafeBase64 before buildResult, so the page receives text instead of raw
 * bytes.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;

public class DpGetHandle extends AbsHTGVideoBridgeHandle {
    public DpGetHandle(String logTag, String apiName, String productId) {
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
            Integer channel = paramObject.getInteger("channel");
            if (channel == null) {
                logHelper.reportFail("channel is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "channel is null", callBackFunction);
                return;
            }
            // dpIdJson is read as a string and forwarded as is; this handler does not parse its
            // contents.
            String dpIdJson = paramObject.getString("dpIdJson");
            if (dpIdJson == null) {
                logHelper.reportFail("dpIdJson is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "dpIdJson is null", callBackFunction);
                return;
            }
            // needDefault is an Integer, not a boolean, and any number that is present passes the
            // check; its meaning is left to dpGet.
            Integer needDefault = paramObject.getInteger("needDefault");
            // Example: {"did":"d1","channel":0,"dpIdJson":"[1]"} passes the first three checks and
            // stops here with "needDefault is null".
            if (needDefault == null) {
                logHelper.reportFail("needDefault is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "needDefault is null", callBackFunction);
                return;
            }
            JSONObject resultObject = buildResult(SafeBase64.encodeToString(XCConnectPool.Companion.getInstance().getOrCreateIpc(did).dpGet(channel, dpIdJson, needDefault), 2));
            logHelper.reportSuccess();
            callBackFunction.call(resultObject);
        } catch (JSONException jsone) {
            // Both catch branches send the same common SDK code, so the "has JSONException:" or
            // "has Throwable:" prefix is the only sign of which kind of fault occurred.
            String errorMsg = "has JSONException:" + jsone.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        } catch (Throwable jsone) {
            String errorMsg = "has Throwable:" + jsone.getMessage();
            logHelper.reportFail("has Throwable:" + jsone.getMessage());
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        }
    }
}
