/*
 * Reads the LED value of one channel on a device's IPC connection and replies {"data": led} with
 * SUCCESS. The request must carry an integer channel and a non-empty did. Failures in parsing or
 * in the SDK are caught as Throwable and answered with HTG_VIDEO_SDK_ERROR_COMMON plus a "-100"
 * report.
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

public class LedGetHandle extends AbsHTGVideoBridgeHandle {
    public LedGetHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String jsonObject, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObj = JSON.parseObject(jsonObject);
            // channel is read before did and unboxed into an int. A missing channel throws
            // NullPointerException, which the catch handles as an SDK error even when did is also
            // missing.
            int channel = jsonObj.getInteger("channel");
            String did = jsonObj.getString("did");
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "null did", callBackFunction);
                return;
            }
            // The int from ledGet is returned as is; its values come from the SDK and are not
            // interpreted here.
            int led = XCConnectPool.Companion.getInstance().getOrCreateIpc(did).ledGet(channel);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            JSONObject value = new JSONObject();
            value.put("data", led);
            respondWithError(JsErrorCode.SUCCESS, value,callBackFunction);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg led get error ", e);
            String msg = buildErrorMessage("ledGet error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, msg, callBackFunction);
        }
    }
}
