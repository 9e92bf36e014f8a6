/*
 * Fetches a device's Wi-Fi configuration: the "did" field of the request JSON is passed to the
 * shared IpcConfigHelper.getWifiConfV2, and the answer, wrapped by buildResult, is sent through
 * the callback after logHelper reports success. A missing did gets the parameter-invalid code;
 * malformed JSON or anything thrown by the lookup gets the common SDK code, with the exception
 * message in the text.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipcap;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle;
import com.xc.august.ipc.IpcConfigHelper;

/**
 * app侧提供的接口，获取设备的Wi-Fi配置
 */
public class GetWifiConfV2Handle extends AbsHTGVideoBridgeHandle {
    public GetWifiConfV2Handle(String tag, String interfaceName, String preLog) {
        super(tag, interfaceName, preLog);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            JSONObject accept = JSON.parseObject(data);
            String did = accept.getString("did");
            // A did sent as a number, such as {"did":123}, is read by getString as "123" and
            // accepted.
            if (did == null) {
                String errorLog = "did is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }
            JSONObject backJson = buildResult(IpcConfigHelper.Companion.getINSTANCE().getWifiConfV2(did));
            logHelper.reportSuccess();
            function.call(backJson);
        } catch (JSONException e) {
            String errorLog = "has JSONException:" + e.getMessage();
            logHelper.reportFail(errorLog);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorLog, function);
        } catch (Throwable e) {
            String errorLog = "has Throwable:" + e.getMessage();
            logHelper.reportFail(errorLog);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorLog, function);
        }
    }
}
