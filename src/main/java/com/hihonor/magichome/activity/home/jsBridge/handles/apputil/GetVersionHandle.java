/*
 * Returns app version information to the page. handle asks GetVersionOperator for a version object
 * and converts it with fastjson's JSON.toJSON into a JSON structure under data. It replies with
 * the success code and then reports completion.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.GetVersionOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;

public class GetVersionHandle extends BridgeHandler {
    private static final String TAG = GetVersionHandle.class.getSimpleName();
    public String callbackId;

    public GetVersionHandle() {
    }

    public GetVersionHandle(String callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getVersion", callbackId));
        GetVersionOperator operator = new GetVersionOperator();
        // There is no error branch here. An exception from the operator or the conversion
        // propagates out of handle, skipping both the reply and the completion report.
        Object versionBean = operator.getVersionInfo();
        JSONObject params = new JSONObject();
        params.put("data", JSON.toJSON(versionBean));
        respondWithError(JsErrorCode.SUCCESS, params, function);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "getVersion", callbackId));
    }
}
