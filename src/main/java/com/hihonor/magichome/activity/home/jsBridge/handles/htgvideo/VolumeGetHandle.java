/*
 * Reads the audio volume of one channel on a camera for the JS bridge. It parses the did and
 * channel from the JSON params, fetches the device's IPC object from XCConnectPool, calls
 * volumeGet and wraps the integer under "data". Successes and failures are reported to
 * ApiHAManager directly, not through the inherited logHelper.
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

public class VolumeGetHandle extends AbsHTGVideoBridgeHandle {
    public VolumeGetHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override // com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        try {
            JSONObject paramJsonObject = JSON.parseObject(params);
            // channel is unboxed straight to int, so a missing or null channel throws here. It
            // then ends in the catch block as a common SDK error, not as a parameter error.
            int channel = paramJsonObject.getInteger("channel");
            String did = paramJsonObject.getString("did");
            // TextUtils.isEmpty rejects both null and an empty did, which is stricter than the
            // plain null checks in the ipc handlers.
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.report(new ApiHAParam("2", apiName2, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "null did", callBackFunction);
                return;
            }
            int volume = XCConnectPool.Companion.getInstance().getOrCreateIpc(did).volumeGet(channel);
            ApiHAManager.report(new ApiHAParam("3", apiName2, productId));
            JSONObject jsonObject = new JSONObject();
            // For a volume of 60 the bridge receives {"data":60} together with the SUCCESS code.
            jsonObject.put("data", Integer.valueOf(volume));
            respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        } catch (Throwable e) {
            LogUtil.error(logTag, "deviceLog_sdk htg volume get error ", e);
            String errorMsg = buildErrorMessage("volumeGet error", e);
            ApiHAManager.report(new ApiHAParam("2", apiName2, productId, errorMsg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        }
    }
}
