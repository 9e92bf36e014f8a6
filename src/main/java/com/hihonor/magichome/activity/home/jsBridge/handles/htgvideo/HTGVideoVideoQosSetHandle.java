/*
 * Handles a bridge request that applies video QoS settings to one camera. The JSON payload must
 * carry a non-empty "did" and integer "channel", "qos" and "speed". They are checked in that
 * order, so the first gap names the error. The did selects or creates the IPC connection in the
 * shared XCConnectPool, and videoQosSet receives the three integers as sent, with no range check
 * here. Bad input goes through reportParamError. Any throw from the call, the report or the reply
 * becomes a common SDK error reported with "-100".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class HTGVideoVideoQosSetHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = HTGVideoVideoQosSetHandle.class.getSimpleName();

    public HTGVideoVideoQosSetHandle(String functionProductType, String function,
        String deviceId) {
        super(functionProductType, function, deviceId);
    }

    @Override
    public void handleRequest2(Context context,
        String dataJson, CallBackFunction callBackFunction) {
        // 入参解析
        LogUtil.logDebug(TAG, "handler start : " + dataJson);
        JSONObject requestObject = JsonUtil.parseObject(dataJson);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + "  requestObject is null");
            return;
        }

        // getInteger yields null for an absent key. The values stay boxed Integers so the null
        // checks below can catch a missing field before anything is unboxed.
        Integer channel = requestObject.getInteger("channel");
        Integer qos = requestObject.getInteger("qos");
        Integer speed = requestObject.getInteger("speed");
        String did = requestObject.getString("did");

        // Example: {"channel":1,"qos":2,"speed":3} without did fails here with " did isEmpty"
        // before the numeric fields are looked at.
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        if (qos == null) {
            reportParamError(callBackFunction, TAG + " qos isNull");
            return;
        }
        if (speed == null) {
            reportParamError(callBackFunction, TAG + " speed isNull");
            return;
        }

        try {
            // getOrCreateIpc opens a connection for a did that has none yet. The three Integers
            // are unboxed here and cannot be null after the checks above.
            XCConnectPool.Companion.getLazyInstance().getOrCreateIpc(did).videoQosSet(channel, qos, speed);
            ApiHAManager.reportJsApi(new ApiHAParam("3", productType, productId));
            this.respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable e) {
            ApiHAManager.reportJsApi(new ApiHAParam(
                "2", productType, productId, productType + " throwable", "-100"));
            // The reply text comes from buildErrorMessage with the product type plus " error" as
            // prefix, not from the bare exception message.
            String errorMsg = buildErrorMessage(productType + " error", e);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
            LogUtil.logWarn(TAG, productType + " throwable");
        }
    }

    /**
     * Shared exit for bad input: it reports with "-101" and the message, replies with a
     * parameter-invalid error, and logs. Each caller returns immediately after.
     */
    private void reportParamError(CallBackFunction callBack, String errorMsg) {
        ApiHAManager.reportJsApi(new ApiHAParam(
            "2", productType, productId, errorMsg, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorMsg, callBack);
        LogUtil.logWarn(TAG, errorMsg);
    }
}
