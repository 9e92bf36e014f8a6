/*
 * Searches for the AP needed for network setup: did, classCode and timeOutMill are read from the
 * request JSON in that order and passed to IpcAp.linklemoApGetSync. That call's result is wrapped
 * by buildResult and returned through the callback. A missing field stops the request with the
 * parameter-invalid code; parse errors and anything thrown get the common SDK code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipcap;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle;
import com.xc.august.ipc.IpcAp;

/**
 * app侧提供的接口，配网所需的AP搜索返回
 */
public class LinklemoApGetHandle extends AbsHTGVideoBridgeHandle {
    public LinklemoApGetHandle(String tag, String interfaceName, String preLog) {
        super(tag, interfaceName, preLog);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            JSONObject accept = JSON.parseObject(data);
            String did = accept.getString("did");
            if (did == null) {
                String errorLog = "did is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }
            // Reached only when did is present, so a request missing both did and classCode
            // reports just "did is null".
            String classCode = accept.getString("classCode");
            if (classCode == null) {
                String errorLog = "classCode is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }
            // The JSON key is "timeOutMill" even though the local is named millis; the error text
            // uses the key name, so the page can see which field to send.
            Long millis = accept.getLong("timeOutMill");
            if (millis == null) {
                String errorLog = "timeOutMill is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }
            JSONObject backJson = buildResult(IpcAp.Companion.getINSTANCE().linklemoApGetSync(did, classCode, millis));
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
