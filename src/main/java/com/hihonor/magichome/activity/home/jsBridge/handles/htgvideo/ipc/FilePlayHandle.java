/*
 * Starts playback of a recorded file for the JS bridge. The fields did, fileInfoPb, playStartMs
 * and playEndMs are checked in that order, and the first missing one ends the call with the
 * parameter-invalid code. fileInfoPb arrives as Base64 text and is decoded to bytes. The bytes and
 * the time window go to the IpcConfigHelper singleton rather than to a per-device IPC object from
 * XCConnectPool.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle;
import com.xc.august.ipc.IpcConfigHelper;

public class FilePlayHandle extends AbsHTGVideoBridgeHandle {
    public FilePlayHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override // com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        try {
            JSONObject paramObject = JSON.parseObject(params);
            // did is tested for presence only, so an empty string passes this check.
            if (paramObject.getString("did") == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBackFunction);
                return;
            }
            String fileInfoPb = paramObject.getString("fileInfoPb");
            if (fileInfoPb == null) {
                logHelper.reportFail("fileInfoPb is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "fileInfoPb is null", callBackFunction);
                return;
            }
            // The start and end values are forwarded as given, with no ordering or range check in
            // this handler.
            Long playStartMs = paramObject.getLong("playStartMs");
            if (playStartMs == null) {
                logHelper.reportFail("playStartMs is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "playStartMs is null", callBackFunction);
                return;
            }
            Long playEndMs = paramObject.getLong("playEndMs");
            if (playEndMs == null) {
                logHelper.reportFail("playEndMs is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "playEndMs is null", callBackFunction);
                return;
            }
            // Decoding runs only after all four checks pass, so a bad Base64 string is never
            // reached when a field is missing. Anything the decode throws is answered by the catch
            // blocks with the common SDK code.
            byte[] fileinfoBytes = SafeBase64.decode(fileInfoPb, 2);
            // The result of filePlay goes through buildResult and then to the callback only after
            // reportSuccess has run.
            JSONObject resultObject = buildResult(IpcConfigHelper.Companion.getINSTANCE().filePlay(fileinfoBytes, playStartMs, playEndMs));
            logHelper.reportSuccess();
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
