/*
 * Bridges the JavaScript pirSet call to a camera. It reads a channel, an XCPir.Pir settings object
 * under xcPir, and a device id under did from the JSON request, then applies the settings through
 * the device's IPC connection from XCConnectPool. The three checks run in that order and stop at
 * the first failure. Each failure logs a warning, files a status-2 ApiHA record with code -101 and
 * answers with a parameter-invalid error, so the SDK is reached only when all three values are
 * present.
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
import com.xc.august.ipc.bean.XCPir;

/**
 * 类型：HTGVideo
 * 方法名：PirSet()
 */
public class PirSetHandler extends AbsHTGVideoBridgeHandle {

    public PirSetHandler(final String productType, final String productId, final String logTag) {
        super(productType, productId, logTag);
    }

    @Override
    public void handleRequest2(final Context context, final String data, final CallBackFunction function) {
        // Channel is read as a boxed Integer, so an absent key gives null and is caught by the
        // check below rather than failing on unboxing.
        JSONObject jsonObject = JSON.parseObject(data);
        Integer channel = jsonObject.getInteger("channel");
        if (channel == null) {
            LogUtil.logWarn(logTag, "PirSetHandler channel is null");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "pirSet",
                    productId,
                    "PirSetHandler channel is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                    "PirSetHandler channel is null",
                    function);
            return;
        }
        // getObject maps the nested xcPir JSON onto the SDK bean, and an absent key yields null.
        XCPir.Pir alarm = jsonObject.getObject("xcPir", XCPir.Pir.class);
        if (alarm == null) {
            LogUtil.logWarn(logTag, "PirSetHandler alarm is null");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "pirSet",
                    productId,
                    "PirSetHandler xcPir is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                    "PirSetHandler alarm is null",
                    function);
            return;
        }
        String deviceId = jsonObject.getString("did");
        // isEmpty rejects both a missing did and an empty string.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logWarn(logTag, "PirSetHandler did is null");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "pirSet",
                    productId,
                    "PirSetHandler did is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                    "PirSetHandler did is null",
                    function);
            return;
        }

        try {
            // getOrCreateIpc returns the pooled connection for this device id. Any Throwable from
            // it or from pirSet lands in the catch, which sends the exception's own message to the
            // page while the ApiHA record keeps the fixed text and -101.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(deviceId).pirSet(channel, alarm);
        } catch (Throwable throwable) {
            LogUtil.logWarn(logTag, "PirSetHandler pirSet failed");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "pirSet",
                    productId,
                    "PirSetHandler pirSet failed",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    throwable.getMessage(),
                    function);
            return;
        }

        // Only reached when pirSet returned normally; the page is answered first, then the
        // status-3 success record is filed.
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        ApiHAManager.reportJsApi(new ApiHAParam(
                "3",
                "pirSet",
                productId));
    }
}
