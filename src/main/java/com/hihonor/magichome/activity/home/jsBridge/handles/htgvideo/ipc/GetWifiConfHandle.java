/*
 * Serves a JS bridge request for getWifiConf on one device: it parses the JSON body, requires a
 * did string, passes that did to getWifiConf on the IpcConfigHelper instance, and sends the result
 * through the callback after wrapping it with buildResult. A missing did is answered with the
 * parameter-invalid code. Any exception from parsing or from the helper call is answered with the
 * common SDK error code instead.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle;
import com.xc.august.ipc.IpcConfigHelper;

public class GetWifiConfHandle extends AbsHTGVideoBridgeHandle {
    public GetWifiConfHandle(
            String moduleName,
            String apiName,
            String tag) {
        super(moduleName, apiName, tag);
    }

    @Override
    public void handleRequest2(
            Context context,
            String data,
            CallBackFunction callBackFunction) {
        try {
            JSONObject requestJson = JSON.parseObject(data);
            String did = requestJson.getString("did");
            // A did key that is absent and one set to JSON null both read as null here. Either way
            // the request stops with a parameter error before the helper is called.
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBackFunction);
                return;
            }
            JSONObject resultJson = buildResult(IpcConfigHelper.Companion.getINSTANCE().getWifiConf(did));
            logHelper.reportSuccess();
            callBackFunction.call(resultJson);
        } catch (JSONException jsonException) {
            String errorMsg = "has JSONException:" + jsonException.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        } catch (Throwable throwable) {
            String errorMsg = "has Throwable:" + throwable.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        }
    }
}
