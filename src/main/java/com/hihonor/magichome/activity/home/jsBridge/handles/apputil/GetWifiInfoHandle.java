/*
 * Returns the current Wi-Fi details to the page. handle asks GetWifiInfoOperator for an object. On
 * success it replies with that object under data and reports stage "3". An OperatorException is
 * translated into a bridge error code and reported as stage "2" with its message.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.GetWifiInfoOperator;
import com.hihonor.magichome.activity.home.operator.exception.OperatorException;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;

public class GetWifiInfoHandle extends BridgeHandler {
    private static final String TAG = GetWifiInfoHandle.class.getSimpleName();
    public String callbackId;

    public GetWifiInfoHandle(String callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new
                ApiHAParam("1", "getWifiInfo", callbackId));
        JSONObject params = new JSONObject();
        // Only OperatorException is caught, so any other runtime exception escapes handle without
        // a reply or a stage "2" report.
        try {
            GetWifiInfoOperator operator = new GetWifiInfoOperator();
            Object wifiInfoBean = operator.getWifiInfo();
            params.put("data", JSON.toJSON(wifiInfoBean));
            respondWithError(JsErrorCode.SUCCESS, params, function);
            ApiHAManager.reportJsApi(new ApiHAParam("3", "getWifiInfo",
                    callbackId));
        } catch (OperatorException e) {
            // Error mapping: 101 becomes the missing-location-permission code, 100 the
            // no-Wi-Fi-connection code, and any other value the unknown-error code. Error replies
            // pass null data rather than the params object.
            if (e.getErrorCode() == 101) {
                respondWithError(JsErrorCode.HONORCONNECT_NO_LOCATION_PERMISSION, null, function);
            } else if (e.getErrorCode() ==
                    100) {
                respondWithError(JsErrorCode.HONORCONNECT_NO_WIFI_CONNECT, null, function);
            } else {
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
            }
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "getWifiInfo", callbackId, e.getMessage()));
        }
    }
}
