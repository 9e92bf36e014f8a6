/*
 * Reads a channel and a did from the JSON request, asks the connection that XCConnectPool returns
 * for that did for its low power state on that channel, and returns the int as {"data": state}. An
 * empty did gets a parameter-invalid error and a "-101" report. Any Throwable raised along the
 * way, from parsing or from the SDK, becomes a common SDK error with a "-100" report.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class GetLowPowerStateHandle extends AbsHTGVideoBridgeHandle {
    public GetLowPowerStateHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            // channel is read before did is checked and is unboxed into an int, so a missing
            // channel throws NullPointerException here. The catch then answers it as an SDK error
            // (-100), not as an invalid parameter, even when did is also empty.
            int channel = jsonObject.getInteger("channel");
            String did = jsonObject.getString("did");
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "null did", callBackFunction);
                return;
            }
            int lowPowerState = XCConnectPool.Companion.getInstance().getOrCreateIpc(did).getlowpowerstate(channel);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            JSONObject object = new JSONObject();
            object.put("data", lowPowerState);
            // The analytics success report is sent before the callback; success goes through
            // respondWithError with JsErrorCode.SUCCESS and the state in the payload.
            respondWithError(JsErrorCode.SUCCESS, object, callBackFunction);
        } catch (Throwable throwable) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg get low power state error ", throwable);
            String message = buildErrorMessage("getlowpowerstate error", throwable);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, message, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, message, callBackFunction);
        }
    }
}
