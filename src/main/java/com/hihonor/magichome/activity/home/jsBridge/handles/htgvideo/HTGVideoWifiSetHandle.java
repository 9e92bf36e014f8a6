/*
 * Handles a bridge request that sets Wi-Fi credentials on one camera channel through the pooled
 * IPC connection for that device. The payload needs a non-empty "did", an integer "channel", and
 * non-empty "ssid" and "pwd". Each gap is sent to reportParamError, and the request returns there.
 * The wifiSet call, the success report and the reply share one try. Any throw among them becomes a
 * common SDK error whose text comes from buildErrorMessage, reported with "-100".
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

public class HTGVideoWifiSetHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = HTGVideoWifiSetHandle.class.getSimpleName();

    public HTGVideoWifiSetHandle(String functionProductType, String function,
        String deviceId) {
        super(functionProductType, function, deviceId);
    }

    @Override
    public void handleRequest2(Context context,
        String dataJson, CallBackFunction callBackFunction) {
        // 入参解析
        // the request carries the Wi-Fi password, so its content is not logged
        LogUtil.logDebug(TAG, "handler start");
        JSONObject requestObject = JsonUtil.parseObject(dataJson);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }

        // All four values are read before any check. Validation then runs did, channel, ssid, pwd,
        // so the error names the first gap in that order.
        Integer channel = requestObject.getInteger("channel");
        String ssid = requestObject.getString("ssid");
        String pwd = requestObject.getString("pwd");
        String did = requestObject.getString("did");
        
        // TextUtils.isEmpty treats null and "" alike, so an absent key and an empty string both
        // fail here with " did isEmpty".
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        if (TextUtils.isEmpty(ssid)) {
            reportParamError(callBackFunction, TAG + " ssid isEmpty");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            reportParamError(callBackFunction, TAG + " pwd isEmpty");
            return;
        }

        try {
            // getOrCreateIpc creates a connection for a did not yet in the pool, then wifiSet
            // receives channel unboxed and the credentials as sent.
            XCConnectPool.Companion.getLazyInstance().getOrCreateIpc(did)
                .wifiSet(channel, ssid, pwd);
            ApiHAManager.reportJsApi(new ApiHAParam("3", productType, productId));
            this.respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable e) {
            ApiHAManager.reportJsApi(new ApiHAParam(
                "2", productType, productId, productType + " throwable", "-100"));
            String errorMsg = buildErrorMessage(productType + " error", e);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
            LogUtil.logWarn(TAG, productType + " throwable");
        }
    }

    /**
     * Shared exit for bad input: it reports with "-101", sends a parameter-invalid error with the
     * message, and logs it. The caller returns right after.
     */
    private void reportParamError(CallBackFunction callBack, String errorMsg) {
        ApiHAManager.reportJsApi(new ApiHAParam(
            "2", productType, productId, errorMsg, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorMsg, callBack);
        LogUtil.logWarn(TAG, errorMsg);
    }
}
