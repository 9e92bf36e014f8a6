/*
 * Returns the channel state of one device to the web page. It reads "did" from the JSON payload,
 * gets that device's IPC object from the shared XCConnectPool, and converts its chanState with
 * buildResult. Each outcome is reported to ApiHAManager: "3" on success, or "2" with a reason and
 * a code on failure.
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
import com.xc.august.ipc.bean.XCChanState;

public class ChanStateHandle extends AbsHTGVideoBridgeHandle {

    public ChanStateHandle(String logTag1, String apiName, String productId) {
        super(logTag1, apiName, productId);
    }

    @Override
    public void handleRequest2(Context view, String data, CallBackFunction callBack) {
        try {
            JSONObject params = JSON.parseObject(data);
            String did = params.getString("did");
            // TextUtils.isEmpty rejects both a missing key and an empty string, so {"did":""}
            // fails here with -101 before the pool is touched.
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        apiName2, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                        "null did", callBack);
                return;
            }
            XCChanState chanState = XCConnectPool.Companion.getInstance().getOrCreateIpc(did).chanState();
            // A null state counts as a parameter failure (-101), not an SDK failure, and the call
            // ends before buildResult.
            if (chanState == null) {
                LogUtil.logInfo(logTag, "deviceLog_sdk htg chan state fail: null chanState");
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        apiName2, productId, "null chanState", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                        "null chanState", callBack);
                return;
            }
            JSONObject result = buildResult(chanState);
            // The success report is made only after the callback returns, so if the callback
            // throws, the catch block reports -100 instead.
            if (callBack != null) {
                callBack.call(result);
            }
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg chan state error ", e);
            String msg = buildErrorMessage("chanState error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    msg, callBack);
        }
    }
}
