/*
 * Starts a LAN device discovery: five request fields (did, classCode, timeOutMill, ipaddr and
 * port) are read from the JSON text and checked in that order. Then they are passed to
 * IpcAp.discovery, and the wrapped result is returned through the callback. Each check returns at
 * the first missing field, so a request gets at most one parameter error. Failures are logged
 * through logHelper and answered through sendError, with the parameter-invalid code for missing
 * fields and the common SDK code for parse errors or anything thrown.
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
 * app提供的接口，开启局域网设备搜索
 */
public class DiscoveryHandle extends AbsHTGVideoBridgeHandle {
    public DiscoveryHandle(String tag, String interfaceName, String preLog) {
        super(tag, interfaceName, preLog);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            JSONObject accept = JSON.parseObject(data);
            String did = accept.getString("did");
            // With {"did":null,"port":80} only "did is null" is sent back, although classCode,
            // timeOutMill and ipaddr are also missing, because each check returns at once.
            if (did == null) {
                String errorLog = "did is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }

            String classCode = accept.getString("classCode");
            if (classCode == null) {
                String errorLog = "classCode is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }

            Long timeOutMill = accept.getLong("timeOutMill");
            if (timeOutMill == null) {
                String errorLog = "timeOutMill is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }

            String ipaddr = accept.getString("ipaddr");
            if (ipaddr == null) {
                String errorLog = "ipaddr is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }

            // Port and timeout are read as Long and unboxed with longValue() in the call below;
            // both are known to be non-null by then.
            Long port = accept.getLong("port");
            if (port == null) {
                String errorLog = "port is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }

            // Argument order matters here: the timeout goes between classCode and ipaddr, not
            // after port as the checks might suggest.
            JSONObject backJson = buildResult(IpcAp.Companion.getINSTANCE()
                    .discovery(did, classCode, timeOutMill.longValue(), ipaddr, port.longValue()));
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
