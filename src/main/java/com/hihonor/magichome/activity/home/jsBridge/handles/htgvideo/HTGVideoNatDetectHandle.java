/*
 * Handles a JS bridge request that starts NAT detection by passing the SSID, gateway and MAC
 * strings to natDetect on the IpcConfigHelper singleton. No device id is used. The JSON is parsed,
 * the three strings are required in order, and the first empty one is reported, answered with the
 * parameter-invalid code and logged. If they are all present, the SDK call runs in a try block.
 * Success reports and answers SUCCESS, and any throwable reports and answers with the common SDK
 * error code and the throwable's message.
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
import com.xc.august.ipc.IpcConfigHelper;

public class HTGVideoNatDetectHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoNatDetectHandle";

    public HTGVideoNatDetectHandle(String apiName, String productName, String productId) {
        super(apiName, productName, productId);
    }

    /**
     * 上报非法参数
     *
     * @param callBackFunction js 回调
     * @param param_invalid    错误描述
     */
    private void reportParamError(CallBackFunction callBackFunction, String param_invalid) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, param_invalid, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, param_invalid, callBackFunction);
        LogUtil.logWarn(TAG, param_invalid);
    }

    @Override
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        // The full parameter text, including SSID and MAC, is written to the debug log here.
        LogUtil.logDebug(TAG, "handler start : " + params);

        // A null parse result is treated as an invalid parameter, and no field is read.
        JSONObject requestObject = JsonUtil.parseObject(params);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        String ssid = requestObject.getString("ssid");
        String gateway = requestObject.getString("gateway");
        String mac = requestObject.getString("mac");
        // TextUtils.isEmpty rejects both missing and "" values. With {"ssid":"home","mac":"aa"},
        // the failure is "HTGVideoNatDetectHandle gateway isEmpty" and mac is not checked.
        if (TextUtils.isEmpty(ssid)) {
            reportParamError(callBackFunction, TAG + " ssid isEmpty");
            return;
        }
        if (TextUtils.isEmpty(gateway)) {
            reportParamError(callBackFunction, TAG + " gateway isEmpty");
            return;
        }
        if (TextUtils.isEmpty(mac)) {
            reportParamError(callBackFunction, TAG + " mac isEmpty");
            return;
        }
        try {
            // The strings are passed on as given, with no format check on gateway or mac.
            IpcConfigHelper.Companion.getINSTANCE().natDetect(ssid, gateway, mac);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable th) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            // The error text is th.getMessage(), not a message from buildErrorMessage; the log
            // line holds only the API name and " throwable".
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, th.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
