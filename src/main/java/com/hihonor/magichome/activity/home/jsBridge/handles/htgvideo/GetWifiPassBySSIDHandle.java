/*
 * Takes an ssid from the JSON request, looks up the stored Wi-Fi password for it through the
 * IpcConfigHelper singleton and returns that password as {"data": password}. An empty ssid is
 * answered as an invalid parameter with a "-101" report. Any Throwable, from parsing or from the
 * lookup, is logged and answered as a common SDK error with a "-100" report.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

public class GetWifiPassBySSIDHandle extends AbsHTGVideoBridgeHandle {
    public GetWifiPassBySSIDHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            // wifiPassBySSID holds the request's "ssid" value, which serves as the lookup key for
            // getWifiPassBySSID below.
            String wifiPassBySSID = jsonObject.getString("ssid");
            if (TextUtils.isEmpty(wifiPassBySSID)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, "null ssid", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "null ssid", callBackFunction);
                return;
            }
            String wifiPass = IpcConfigHelper.Companion.getINSTANCE().getWifiPassBySSID(wifiPassBySSID);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            JSONObject object = new JSONObject();
            // The looked-up password goes to the JS caller in the payload and is not logged; the
            // error path logs only fixed text and the throwable.
            object.put("data", wifiPass);
            respondWithError(JsErrorCode.SUCCESS, object, callBackFunction);
        } catch (Throwable throwable) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg get wifi pass error ", throwable);
            String message = buildErrorMessage("getWifiPassBySSID error", throwable);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, message, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, message, callBackFunction);
        }
    }
}
