/*
 * Asks a device at a given address for its Wi-Fi list: ipaddr, port and timeoutMS are read from
 * the request JSON, checked in that order, and passed to IpcAp.linklemoGetwifilist. The wrapped
 * result goes to the callback after logHelper reports success. A missing field gets the
 * parameter-invalid code; malformed JSON or anything thrown gets the common SDK code.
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
 * app侧提供的接口，获取wifi列表
 */
public class LinklemoGetwifilistHandle extends AbsHTGVideoBridgeHandle {
    public LinklemoGetwifilistHandle(String tag, String interfaceName, String preLog) {
        super(tag, interfaceName, preLog);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            JSONObject accept = JSON.parseObject(data);
            String ipaddr = accept.getString("ipaddr");
            if (ipaddr == null) {
                String errorLog = "ipaddr is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }
            Long port = accept.getLong("port");
            if (port == null) {
                String errorLog = "port is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }
            // This key is spelled "timeoutMS", unlike the "timeOutMill" key read by the other
            // handlers in this package. Key lookup is exact, so a page must send it under this
            // name.
            Long timeOutMS = accept.getLong("timeoutMS");
            if (timeOutMS == null) {
                String errorLog = "timeoutMS is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }
            // The arguments follow the same order as the checks above: address, port, then
            // timeout, with port and timeout passed as the Long values already checked for null.
            JSONObject backJson = buildResult(IpcAp.Companion.getINSTANCE().linklemoGetwifilist(ipaddr, port, timeOutMS));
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
