/*
 * Fetches the Wi-Fi information for one channel. The handler parses the JSON payload and requires
 * did and then channel. It obtains the object for that did from the shared XCConnectPool through
 * getOrCreateIpc, calls wifiGet with the channel, and sends the buildResult output to the
 * callback. Missing inputs are answered with the invalid-parameter code. Thrown exceptions are
 * answered with the common SDK code, and each outcome is also reported on logHelper.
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

/**
 * 视频监控相关能力
 */
public class WifiGetHandle extends AbsHTGVideoBridgeHandle {

    public WifiGetHandle(String apiId, String tag, String extTag) {
        super(apiId, tag, extTag);
    }

    @Override
    public void handleRequest2(Context activity, String payload, CallBackFunction callBack) {
        //安全解析json payload
        try {
            // The whole body is inside the try, so a malformed payload is turned into an error
            // reply instead of propagating out of handleRequest2.
            JSONObject jsonObject = JSON.parseObject(payload);
            String did = jsonObject.getString("did");
            // A did of "" is not null and passes this check; only an absent or null did is
            // rejected.
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBack);
                return;
            }

            Integer channel = jsonObject.getInteger("channel");
            if (channel == null) {
                logHelper.reportFail("channel is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "channel is null", callBack);
                return;
            }

            // The connection object is obtained fresh from the pool on each request; this handler
            // keeps no state of its own between calls.
            JSONObject resultJson = buildResult(XCConnectPool.Companion.getInstance().getOrCreateIpc(did).wifiGet(channel.intValue()));

            logHelper.reportSuccess();
            //回调
            callBack.call(resultJson);
        } catch (JSONException e) {
            // JSON errors and all other throwables send the same common code; only the "has
            // JSONException:" or "has Throwable:" prefix tells them apart.
            String errorMsg = "has JSONException:" + e.getMessage();
            logHelper.reportFail(errorMsg);

            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBack);
        } catch (Throwable t) {
            String errorMsg = "has Throwable:" + t.getMessage();
            logHelper.reportFail(errorMsg);

            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBack);
        }
    }
}
