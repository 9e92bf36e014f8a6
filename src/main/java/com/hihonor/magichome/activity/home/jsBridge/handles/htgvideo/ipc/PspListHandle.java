/*
 * Handles a bridge request for pspList on one channel of a device. The JSON body must hold did and
 * channel, and each missing value ends the request early with the parameter-invalid code.
 * Otherwise pspList runs on the object XCConnectPool returns for the did, and the JSON from
 * buildResult is handed to the callback. Exceptions during parsing or the call are reported with
 * the common SDK code.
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

public class PspListHandle extends AbsHTGVideoBridgeHandle {
    public PspListHandle(String moduleName, String apiName,
                         String tag) {
        super(moduleName, apiName, tag);
    }

    @Override
    public void handleRequest2(Context context, String data,
                              CallBackFunction callBackFunction) {
        try {
            JSONObject requestJson = JSON.parseObject(data);
            String did = requestJson.getString("did");
            // did is validated before channel is read, so only the first missing field is ever
            // reported.
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBackFunction);
                return;
            }
            Integer channel = requestJson.getInteger("channel");
            if (channel == null) {
                logHelper.reportFail("channel is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "channel is null", callBackFunction);
                return;
            }
            // This point is reached only with a non-null did and channel. channel is unboxed into
            // pspList here.
            JSONObject resultJson = buildResult(XCConnectPool.Companion.getInstance().getOrCreateIpc(did)
                    .pspList(channel));
            logHelper.reportSuccess();
            callBackFunction.call(resultJson);
        } catch (JSONException jsonException) {
            // This catch must come before Throwable to compile. Both paths log through logHelper
            // and then send the same error code.
            String errorMsg = "has JSONException:" + jsonException.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        } catch (Throwable throwable) {
            String errorMsg = "has Throwable:" + throwable.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        }
    }
}
