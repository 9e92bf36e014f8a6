/*
 * Reads an event-record value for one channel of one device. "channel" and "did" come from the
 * JSON payload, and the shared XCConnectPool supplies the device's IPC object. The int from
 * eventRecordGet is sent back under "data" with the SUCCESS code.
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

public class EventRecordGetHandle extends AbsHTGVideoBridgeHandle {

    public EventRecordGetHandle(String logTag1, String apiName, String productId) {
        super(logTag1, apiName, productId);
    }

    @Override
    public void handleRequest2(Context view, String data, CallBackFunction callBack) {
        try {
            JSONObject params = JSON.parseObject(data);
            // getInteger returns an Integer that is unboxed here. A missing "channel" therefore
            // throws before did is checked and is answered through the catch block with -100, not
            // the -101 parameter code.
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
            // The int is passed through as returned, with no check of its sign and no mapping to
            // an error, so any value reaches the page as success.
            int result = connectPool.getOrCreateIpc(did).eventRecordGet(channel);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            JSONObject resultJson = new JSONObject();
            resultJson.put("data", result);
            respondWithError(JsErrorCode.SUCCESS, resultJson, callBack);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg event record get error ", e);
            String msg = buildErrorMessage("eventRecordGet error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    msg, callBack);
        }
    }
}
