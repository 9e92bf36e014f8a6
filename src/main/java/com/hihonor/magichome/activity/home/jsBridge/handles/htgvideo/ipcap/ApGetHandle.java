/*
 * Runs an AP search for the web page: the "timeOutMill" value from the request JSON is handed to
 * IpcAp.apGetSync, the result goes through buildResult, and the callback receives it after
 * logHelper records success. A missing timeout gets the parameter-invalid code, while parse errors
 * and anything thrown by the search get the common SDK code.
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
 * app侧提供的接口，AP场景下搜索Ap
 */
public class ApGetHandle extends AbsHTGVideoBridgeHandle {
    public ApGetHandle(String tag, String interfaceName, String preLog) {
        super(tag, interfaceName, preLog);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            JSONObject accept = JSON.parseObject(data);
            // fastjson converts a number or a numeric string to Long here, so {"timeOutMill":5000}
            // and {"timeOutMill":"5000"} both give 5000.
            Long timeOutMill = accept.getLong("timeOutMill");
            if (timeOutMill == null) {
                String errorLog = "timeOutMill is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }
            JSONObject backJson = buildResult(IpcAp.Companion.getINSTANCE().apGetSync(timeOutMill));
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
