/*
 * Starts a file transfer from a camera for the JS bridge. It needs did, channel, fileId, offset
 * and length, checks them in that order, and stops at the first missing one with the
 * parameter-invalid code and a message naming the field. The values go to fileStart on the
 * device's IPC object from XCConnectPool, and the return value is wrapped by buildResult.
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

public class FileStartHandle extends AbsHTGVideoBridgeHandle {
    public FileStartHandle(String logTag, String apiName, String productId) {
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
            Integer channel = paramObject.getInteger("channel");
            if (channel == null) {
                logHelper.reportFail("channel is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "channel is null", callBackFunction);
                return;
            }
            // fileId, offset and length are read as Longs. A value that cannot be read as a number
            // throws and ends in one of the catch blocks rather than in a null reply.
            Long fileId = paramObject.getLong("fileId");
            if (fileId == null) {
                logHelper.reportFail("fileId is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "fileId is null", callBackFunction);
                return;
            }
            Long offset = paramObject.getLong("offset");
            // Example: {"did":"d1","channel":0,"fileId":7} passes the first three checks and stops
            // here with "offset is null"; length is never read.
            if (offset == null) {
                logHelper.reportFail("offset is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "offset is null", callBackFunction);
                return;
            }
            Long length = paramObject.getLong("length");
            if (length == null) {
                logHelper.reportFail("length is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "length is null", callBackFunction);
                return;
            }
            // offset and length are passed without range checks here, so the IPC call alone
            // decides what a zero or negative value means.
            JSONObject resultObject = buildResult(XCConnectPool.Companion.getInstance().getOrCreateIpc(did).fileStart(channel, fileId, offset, length));
            logHelper.reportSuccess();
            callBackFunction.call(resultObject);
        } catch (JSONException jsone) {
            // JSONException is caught before Throwable. Both send the common SDK code, and only
            // the message prefix tells them apart.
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
