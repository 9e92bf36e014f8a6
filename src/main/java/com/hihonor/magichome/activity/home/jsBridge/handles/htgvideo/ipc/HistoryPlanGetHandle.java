/*
 * Handles a bridge request for historyPlanGet on one channel of a device. did and channel are
 * taken from the JSON body, and a missing one ends the request with the parameter-invalid code.
 * Otherwise historyPlanGet runs on the object XCConnectPool returns for the did. Its result goes
 * through buildResult to the callback, and any exception is reported with the common SDK code.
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

public class HistoryPlanGetHandle extends AbsHTGVideoBridgeHandle {
    public HistoryPlanGetHandle(String moduleName, String apiName,
                                String tag) {
        super(moduleName, apiName, tag);
    }

    @Override
    public void handleRequest2(Context context, String data,
                              CallBackFunction callBackFunction) {
        try {
            JSONObject requestJson = JSON.parseObject(data);
            // did is validated before channel is even read, so a request missing both reports only
            // that did is null.
            String did = requestJson.getString("did");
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
            // channel is unboxed into the device call here. The null check above keeps this from
            // throwing.
            JSONObject resultJson = buildResult(XCConnectPool.Companion.getInstance().getOrCreateIpc(did)
                    .historyPlanGet(channel));
            logHelper.reportSuccess();
            callBackFunction.call(resultJson);
        } catch (JSONException jsonException) {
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
