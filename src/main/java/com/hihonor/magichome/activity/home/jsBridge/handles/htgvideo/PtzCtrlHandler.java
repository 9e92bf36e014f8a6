/*
 * Bridges the JavaScript ptzCtrl call. It reads a channel, an XCPtzInfo object under the key p,
 * and a device id under did, then calls ptzCtrl on that device's pooled IPC connection. The checks
 * run in order and return at the first failure, each logging, filing a status-2 ApiHA record with
 * -101 and replying with a parameter-invalid error. SDK failures are answered with the exception's
 * message and a common SDK error code. On success, the reply goes out before the status-3 record.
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
import com.xc.august.ipc.bean.XCPtzInfo;

/**
 * 类型：HTGVideo
 * 方法名：PtzCtrl()
 */
public class PtzCtrlHandler extends AbsHTGVideoBridgeHandle {

    public PtzCtrlHandler(final String productType, final String productId, final String logTag) {
        super(productType, productId, logTag);
    }

    @Override
    public void handleRequest2(final Context context, final String data, final CallBackFunction function) {
        JSONObject jsonObject = JSON.parseObject(data);
        // Boxed Integer, so a missing channel is seen as null here instead of throwing on
        // unboxing.
        Integer channel = jsonObject.getInteger("channel");
        if (channel == null) {
            LogUtil.logWarn(logTag, "PtzCtrlHandler channel is null");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "ptzCtrl",
                    productId,
                    "PtzCtrlHandler channel is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                    "PtzCtrlHandler channel is null",
                    function);
            return;
        }
        // The control payload comes from the nested object under p and is bound by fastjson to
        // XCPtzInfo; a missing p gives null.
        XCPtzInfo alarm = jsonObject.getObject("p", XCPtzInfo.class);
        if (alarm == null) {
            LogUtil.logWarn(logTag, "PtzCtrlHandler alarm is null");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "ptzCtrl",
                    productId,
                    "PtzCtrlHandler alarm is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                    "PtzCtrlHandler alarm is null",
                    function);
            return;
        }
        String deviceId = jsonObject.getString("did");
        // Both an absent did and an empty one are rejected.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logWarn(logTag, "PtzCtrlHandler did is null");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "ptzCtrl",
                    productId,
                    "PtzCtrlHandler did is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                    "PtzCtrlHandler did is null",
                    function);
            return;
        }

        try {
            // getOrCreateIpc either returns the existing connection for this device or opens one.
            // Anything thrown by it or by ptzCtrl is caught as Throwable.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(deviceId).ptzCtrl(channel, alarm);
        } catch (Throwable throwable) {
            LogUtil.logWarn(logTag, "PtzCtrlHandler ptzCtrl failed");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "ptzCtrl",
                    productId,
                    "PtzCtrlHandler ptzCtrl failed",
                    "-101"));
            // The page sees the SDK's own exception message, while the ApiHA record above keeps a
            // fixed description.
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    throwable.getMessage(),
                    function);
            return;
        }

        // Reached only when ptzCtrl returned without throwing.
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        ApiHAManager.reportJsApi(new ApiHAParam(
                "3",
                "ptzCtrl",
                productId));
    }
}
