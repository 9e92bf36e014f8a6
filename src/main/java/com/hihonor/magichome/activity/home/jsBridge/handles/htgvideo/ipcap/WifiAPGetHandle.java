/*
 * Returns the AP search result for the network-setup AP scenario: the request JSON must carry did
 * and channel. The channel is passed as an int to IpcAp.wifiAPGet, whose result is wrapped by
 * buildResult and sent through the callback. Missing fields get the parameter-invalid code;
 * malformed JSON or anything thrown gets the common SDK code, with the exception message appended
 * to the text.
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
 * app侧提供的接口，配网AP场景搜索返回
 */
public class WifiAPGetHandle extends AbsHTGVideoBridgeHandle {
    public WifiAPGetHandle(String tag, String interfaceName, String preLog) {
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
            // channel is read with getInteger, so {"channel":6} and {"channel":"6"} both yield 6,
            // and the null check runs before intValue() unboxes it below.
            Integer channel = accept.getInteger("channel");
            if (channel == null) {
                String errorLog = "channel is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }
            JSONObject backJson = buildResult(IpcAp.Companion.getINSTANCE().wifiAPGet(channel.intValue()));
            logHelper.reportSuccess();
            function.call(backJson);
        } catch (JSONException e) {
            String errorLog = "has JSONException:" + e.getMessage();
            logHelper.reportFail(errorLog);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorLog, function);
        } catch (Throwable e) {
            // Any throwable, including one from wifiAPGet, becomes an error reply here instead of
            // propagating out of handleRequest2.
            String errorLog = "has Throwable:" + e.getMessage();
            logHelper.reportFail(errorLog);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorLog, function);
        }
    }
}
