/*
 * Handles a bridge request that stops rate notifications for one listener. It parses the JSON
 * payload, requires a non-empty "tag", and asks the shared XCConnectPool instance to remove the
 * rate listener registered under that tag. Bad input goes through reportParamError and returns
 * early. Otherwise the method reports with "3" and replies SUCCESS. If anything throws, it reports
 * with "-100" and sends a common SDK error carrying the exception message.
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

public class HTGVideoUnRegisterStorageFormatRateHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = HTGVideoUnRegisterStorageFormatRateHandle.class.getSimpleName();

    public HTGVideoUnRegisterStorageFormatRateHandle(String functionProductType, String function,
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
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        // No device id is read here. The tag alone selects the listener to drop, and a null or
        // empty tag is rejected before the pool is touched.
        String tag = requestObject.getString("tag");
        if (TextUtils.isEmpty(tag)) {
            reportParamError(callBackFunction, TAG + " tag isEmpty");
            return;
        }
        // The success report and the reply sit inside the try together with removeRateListener, so
        // a throw from any of the three ends in the catch.
        try {
            XCConnectPool.Companion.getLazyInstance()
                .removeRateListener(tag);
            ApiHAManager.reportJsApi(new ApiHAParam("3", productType, productId));
            this.respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable e) {
            ApiHAManager.reportJsApi(new ApiHAParam(
                "2", productType, productId, productType + " throwable", "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, productType + " throwable");
        }
    }

    /**
     * Shared exit for bad input: it reports with "-101" and the given message, sends the same text
     * as a parameter-invalid error, then logs it. Callers return right after.
     */
    private void reportParamError(CallBackFunction callBack, String errorMsg) {
        ApiHAManager.reportJsApi(new ApiHAParam(
            "2", productType, productId, errorMsg, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorMsg, callBack);
        LogUtil.logWarn(TAG, errorMsg);
    }
}
