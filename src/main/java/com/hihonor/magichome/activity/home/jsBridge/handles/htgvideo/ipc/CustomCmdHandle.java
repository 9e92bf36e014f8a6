/*
 * Sends a custom command to a camera from the JS bridge. The "custom" field is bound to an
 * XCCustom object and passed through customCmd to the device's IPC object from XCConnectPool. The
 * returned value goes back through buildResult. Missing fields fail fast with the
 * parameter-invalid code, and thrown errors become the common SDK code with the exception message.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.xc.august.ipc.bean.XCCustom;

public class CustomCmdHandle extends AbsHTGVideoBridgeHandle {
    public CustomCmdHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override // com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        try {
            JSONObject paramObject = JSON.parseObject(params);
            String did = paramObject.getString("did");
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBackFunction);
                return;
            }
            // getObject maps the nested JSON into XCCustom. An absent key gives null and the reply
            // below, while a value that cannot be mapped throws and ends in one of the catch
            // blocks.
            XCCustom custom = paramObject.getObject("custom", XCCustom.class);
            if (custom == null) {
                logHelper.reportFail("custom is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "custom is null", callBackFunction);
                return;
            }
            JSONObject resultObject = buildResult(XCConnectPool.Companion.getInstance().getOrCreateIpc(did).customCmd(custom));
            logHelper.reportSuccess();
            // Success is reported before the callback runs. If the callback itself throws, the
            // Throwable branch still reports a failure and sends an error as well.
            callBackFunction.call(resultObject);
        } catch (JSONException jsone) {
            String errorMsg = "has JSONException:" + jsone.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        } catch (Throwable jsone) {
            String errorMsg = "has Throwable:" + jsone.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        }
    }
}
