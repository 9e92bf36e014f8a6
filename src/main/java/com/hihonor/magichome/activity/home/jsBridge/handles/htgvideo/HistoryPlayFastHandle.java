/*
 * Handles a bridge request that changes history playback speed on one camera channel and returns
 * the SDK's integer result to the page. Parsing, field reads, the did check and the IPC call all
 * sit inside one try. Anything thrown there is logged with its stack, reported with "-100" and the
 * built message, and returned as a common SDK error. An empty did is the only case answered with a
 * parameter-invalid error.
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

public class HistoryPlayFastHandle extends AbsHTGVideoBridgeHandle {
    
    public HistoryPlayFastHandle(
        String productType,
        String api,
        String deviceId) {
        super(productType, api, deviceId);
    }

    @Override
    public void handleRequest2(
        Context context,
        String dataJson,
        CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = JSON.parseObject(dataJson);

            int channel = jsonObject.getInteger("channel");
            int speed = jsonObject.getInteger("speed");
            String did = jsonObject.getString("did");
            // TextUtils.isEmpty treats an absent did and "" the same. Both are reported with
            // "-101" before any connection is opened.
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.reportJsApi(new ApiHAParam(
                    "2", productType, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "null did", callBackFunction);
                return;
            }

            // The pool opens a connection for did on demand. The call's return value becomes the
            // reply's payload.
            int result = XCConnectPool.Companion.getLazyInstance().getOrCreateIpc(did)
                .historyPlayFast(channel, speed);

            ApiHAManager.reportJsApi(new ApiHAParam("3", productType, productId));
            // The result is wrapped under "data": a result of 0, for example, reaches the page as
            // {"data":0}.
            JSONObject data = new JSONObject();
            data.put("data", result);
            // respondWithError is called with SUCCESS so the reply can carry the data object built
            // above.
            this.respondWithError(JsErrorCode.SUCCESS, data, callBackFunction);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(this.logTag, "deviceLog_sdk htg history play fast error ", e);
            String errorMessage = buildErrorMessage("historyPlayFast error", e);
            ApiHAManager.reportJsApi(new ApiHAParam(
                "2", productType, productId, errorMessage, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                errorMessage, callBackFunction);
        }
    }
    
}
