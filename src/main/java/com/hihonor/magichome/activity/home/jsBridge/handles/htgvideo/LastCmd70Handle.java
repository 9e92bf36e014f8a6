/*
 * Fetches the last cmd70 result from the IPC connection for a device id and hands the page the
 * JSON built by buildResult. A missing did or a null result each produce a "2"/"-101" report and a
 * parameter-invalid reply. Anything thrown, including JSON parse failures, yields a "2"/"-100"
 * report and HTG_VIDEO_SDK_ERROR_COMMON.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.bean.PpiotCmdExec;

public class LastCmd70Handle extends AbsHTGVideoBridgeHandle {
    public LastCmd70Handle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String jsonObject, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObj = JSON.parseObject(jsonObject);
            String did = jsonObj.getString("did");
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"null did",callBackFunction);
                return;
            }
            // The connection object comes from getOrCreateIpc(did) on every call, and lastCmd70 is
            // read from it. A null return is handled below as a parameter error, not an SDK error.
            PpiotCmdExec result = XCConnectPool.Companion.getInstance().getOrCreateIpc(did).lastCmd70();
            if(result==null){
                LogUtil.logInfo(logTag, "deviceLog_sdk htg last cmd70 fail: null lastCmd");
                ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, "null lastCmd", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"null lastCmd",callBackFunction);
                return;
            }
            // Unlike the other handlers, the reply skips respondWithError. buildResult's JSON goes
            // straight to callBackFunction.call, so whatever result code the page expects must
            // come from buildResult.
            JSONObject value =  buildResult(result);
            // If the callback is null, no reply is sent, but the "3" report below is still
            // recorded.
            if (callBackFunction!=null){
                callBackFunction.call(value);
            }
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg last cmd70 error ", e);
            String msg = buildErrorMessage("lastCmd70 error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, msg, callBackFunction);
        }
    }
}
