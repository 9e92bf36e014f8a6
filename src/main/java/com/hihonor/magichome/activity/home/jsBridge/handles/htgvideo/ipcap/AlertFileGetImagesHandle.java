/*
 * Fetches the images for one alert: it reads the "alert" string from the request JSON, asks the
 * shared IpcConfigHelper (reached through its Kotlin companion accessor) for that alert's images,
 * wraps the answer with buildResult and passes it to the callback. Each outcome goes to logHelper
 * as success or failure before the reply is sent.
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
 * app侧提供的接口，获取告警的图片
 */
public class AlertFileGetImagesHandle extends AbsHTGVideoBridgeHandle {
    public AlertFileGetImagesHandle(String tag, String interfaceName, String preLog) {
        super(tag, interfaceName, preLog);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            JSONObject accept = JSON.parseObject(data);
            String alert = accept.getString("alert");
            // Only a missing or JSON-null "alert" is rejected here; an empty string passes on to
            // alertFileGetImages.
            if (alert == null) {
                String errorLog = "alert is null";
                logHelper.reportFail(errorLog);
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorLog, function);
                return;
            }
            JSONObject backJson = buildResult(IpcConfigHelper.Companion.getINSTANCE().alertFileGetImages(alert));
            logHelper.reportSuccess();
            function.call(backJson);
        } catch (JSONException e) {
            String errorLog = "has JSONException:" + e.getMessage();
            logHelper.reportFail(errorLog);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorLog, function);
        } catch (Throwable throwable) {
            String errorLog = "has Throwable:" + throwable.getMessage();
            logHelper.reportFail(errorLog);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorLog, function);
        }
    }
}
