/*
 * Bridge handler that passes the request's url, filePath and an OssConfig parsed from "ossConfig"
 * to IpcConfigHelper.userLogFilePut. The parameters are checked in that order. The first missing
 * one stops the call with a warning, a "2"/"-101" report under "userLogFilePut" and a
 * parameter-invalid reply. No did is needed, because the call goes to the shared helper rather
 * than to a pooled connection.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;
import com.xc.august.ipc.OssConfig;

public class UserLogFilePutHandler extends AbsHTGVideoBridgeHandle {

    public UserLogFilePutHandler(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        // Parsed outside any try, so a null result here makes the next getString throw out of the
        // method.
        JSONObject jsonObject = JSON.parseObject(data);

        String url = jsonObject.getString("url");
        // Only null is rejected. An empty string for url or filePath passes through to
        // userLogFilePut unchanged.
        if (url == null) {
            LogUtil.logWarn(logTag, "UserLogFilePutHandler url is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "userLogFilePut", productId, "UserLogFilePutHandler url is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "UserLogFilePutHandler url is null", function);
            return;
        }
        String filePath = jsonObject.getString("filePath");
        if (filePath == null) {
            LogUtil.logWarn(logTag, "UserLogFilePutHandler filePath is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "userLogFilePut", productId, "UserLogFilePutHandler filePath is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "UserLogFilePutHandler filePath is null", function);
            return;
        }
        // getObject binds the nested "ossConfig" JSON object to OssConfig; only a missing or null
        // key is caught by the check below.
        OssConfig conf = jsonObject.getObject("ossConfig", OssConfig.class);
        if (conf == null) {
            LogUtil.logWarn(logTag, "UserLogFilePutHandler conf is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "userLogFilePut", productId, "UserLogFilePutHandler conf is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "UserLogFilePutHandler conf is null", function);
            return;
        }

        // Any Throwable from the helper becomes HTG_VIDEO_SDK_ERROR_COMMON carrying
        // e.getMessage(). On success the SUCCESS reply is sent first and the "3" report is filed
        // after it.
        try {
            IpcConfigHelper.Companion.getINSTANCE().userLogFilePut(conf, url, filePath);
        }catch (Throwable e){
            LogUtil.logWarn(logTag, "UserLogFilePutHandler userLogFilePut failed");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "userLogFilePut", productId, "UserLogFilePutHandler userLogFilePut failed",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), function);
            return;
        }

        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        ApiHAManager.reportJsApi(new ApiHAParam("3",
                "userLogFilePut", productId));
    }
}
