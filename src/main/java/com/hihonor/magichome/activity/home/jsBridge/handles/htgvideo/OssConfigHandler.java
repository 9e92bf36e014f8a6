/*
 * Passes an OssConfig for a device id to IpcConfigHelper's ossConfig and replies SUCCESS when the
 * call returns. Every report from this handler uses the API name "alarmSet" rather than apiName2.
 * Failures report "2"/"-101" whether they come from validation or from the SDK call, and the "3"
 * success report follows the reply.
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

public class OssConfigHandler extends AbsHTGVideoBridgeHandle {
    public OssConfigHandler(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String jsonObject, CallBackFunction callBackFunction) {
        JSONObject jsonObj = JSON.parseObject(jsonObject);
        String did = jsonObj.getString("did");
        // did is checked only for null, so "" passes through to ossConfig, unlike handlers that
        // use TextUtils.isEmpty.
        if (did == null) {
            LogUtil.logWarn(logTag, "OssConfigHandler did is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "alarmSet", productId, "OssConfigHandler did is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"OssConfigHandler did is null",callBackFunction);
            return;
        }
        // fastjson binds the nested "conf" object to OssConfig. A missing key gives null, which is
        // rejected below.
        OssConfig conf = jsonObj.getObject("conf", OssConfig.class);
        if (conf == null) {
            LogUtil.logWarn(logTag, "OssConfigHandler conf is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "alarmSet", productId, "OssConfigHandler conf is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"OssConfigHandler conf is null",callBackFunction);
            return;
        }
        try {
            // Unlike the per-device handlers, this goes through the IpcConfigHelper singleton with
            // did as an argument, instead of fetching a connection from XCConnectPool.
            IpcConfigHelper.Companion.getINSTANCE().ossConfig(did, conf);
        } catch (Throwable e) {
            LogUtil.logWarn(logTag, "OssConfigHandler ossConfig failed");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "alarmSet", productId, "OssConfigHandler ossConfig failed", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), callBackFunction);
            return;
        }
        respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "alarmSet", productId));
    }
}
