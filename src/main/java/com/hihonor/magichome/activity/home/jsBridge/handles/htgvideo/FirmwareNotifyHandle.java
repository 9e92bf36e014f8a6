/*
 * Sends a firmware notification for one channel of one device and returns the SDK's int result.
 * "channel" and "did" are read from the payload, and the IPC object comes from the shared
 * XCConnectPool. The int from firmwareNotify is wrapped under "data" in a SUCCESS reply.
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

public class FirmwareNotifyHandle extends AbsHTGVideoBridgeHandle {

    public FirmwareNotifyHandle(String logTag1, String apiName, String productId) {
        super(logTag1, apiName, productId);
    }

    @Override
    public void handleRequest2(Context view, String data, CallBackFunction callBack) {
        try {
            JSONObject params = JSON.parseObject(data);
            // The Integer from getInteger is unboxed into an int. When "channel" is absent, the
            // NullPointerException is thrown before the did check and is handled as an SDK error
            // with -100.
            int channel = params.getInteger("channel");
            String did = params.getString("did");
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        apiName2, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                        "null did", callBack);
                return;
            }
            XCConnectPool connectPool = XCConnectPool.Companion.getInstance();
            // Any int returned here, including a negative one, counts as success. Only a throwable
            // leads to the error path, so the page must check "data" itself.
            int result = connectPool.getOrCreateIpc(did).firmwareNotify(channel);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            JSONObject resultJson = new JSONObject();
            resultJson.put("data", result);
            respondWithError(JsErrorCode.SUCCESS, resultJson, callBack);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg firmware notify error ", e);
            String msg = buildErrorMessage("firmwareNotify error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    msg, callBack);
        }
    }
}
