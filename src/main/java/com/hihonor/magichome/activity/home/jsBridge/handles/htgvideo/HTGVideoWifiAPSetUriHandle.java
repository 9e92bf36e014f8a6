/*
 * Handles a bridge request that sets access-point Wi-Fi credentials for a channel. Unlike the
 * did-based handlers, it sends the call to the IpcAp singleton instead of to a per-device
 * connection from XCConnectPool. The payload must carry an integer "channel" and a non-empty
 * "ssid" and "pwd", checked in that order. The first failure is reported through reportParamError
 * and ends the request. On success the handler reports with "3" and replies SUCCESS. Any throw
 * ends in a common SDK error with the exception message.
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
import com.xc.august.ipc.IpcAp;

public class HTGVideoWifiAPSetUriHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = HTGVideoWifiAPSetUriHandle.class.getSimpleName();

    public HTGVideoWifiAPSetUriHandle(String functionProductType, String function,
        String deviceId) {
        super(functionProductType, function, deviceId);
    }

    @Override
    public void handleRequest2(Context context,
        String dataJson, CallBackFunction callBackFunction) {
        // 入参解析
        // the request carries the Wi-Fi password, so its content is not logged
        LogUtil.logDebug(TAG, "handler start");
        JSONObject requestObject = JsonUtil.parseObject(dataJson);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        // No did is read, because the call below goes to IpcAp's single instance rather than to a
        // pooled IPC keyed by device.
        Integer channel = requestObject.getInteger("channel");
        String ssid = requestObject.getString("ssid");
        String pwd = requestObject.getString("pwd");
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        if (TextUtils.isEmpty(ssid)) {
            reportParamError(callBackFunction, TAG + " ssid isEmpty");
            return;
        }
        // An empty pwd is rejected like a missing one, so a network without a password cannot be
        // set through this handler.
        if (TextUtils.isEmpty(pwd)) {
            reportParamError(callBackFunction, TAG + " pwd isEmpty");
            return;
        }

        try {
            IpcAp.Companion.getINSTANCE()
                .wifiAPSet(channel, ssid, pwd);
            ApiHAManager.reportJsApi(new ApiHAParam("3", productType, productId));
            this.respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable e) {
            ApiHAManager.reportJsApi(new ApiHAParam(
                "2", productType, productId, productType + " throwable", "-100"));
            // The raw exception message is forwarded as is. It is null when the throwable carries
            // no message.
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, productType + " throwable");
        }
    }

    /**
     * Shared exit for bad input: it reports with "-101", replies with a parameter-invalid error
     * and the message, then logs. Callers return right after.
     */
    private void reportParamError(CallBackFunction callBack, String errorMsg) {
        ApiHAManager.reportJsApi(new ApiHAParam(
            "2", productType, productId, errorMsg, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorMsg, callBack);
        LogUtil.logWarn(TAG, errorMsg);
    }
}
