/*
 * Handles a bridge request that sets the audio volume on one camera channel. It parses the payload
 * and requires a non-empty "did" plus integer "channel" and "volume". It then calls volumeSet on
 * the pooled IPC connection for that did. Each failed check goes through reportParamError and ends
 * the request. A throw anywhere in the try is reported with "-100" and returned as a common SDK
 * error built by buildErrorMessage.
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

public class HTGVideoVolumeSetHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = HTGVideoVolumeSetHandle.class.getSimpleName();

    public HTGVideoVolumeSetHandle(String productType, String api, String deviceId) {
        super(productType, api, deviceId);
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
        // Both numbers stay boxed so an absent key shows up as null. Because did is checked first,
        // a payload lacking both did and volume reports only the did error.
        Integer channel = requestObject.getInteger("channel");
        Integer volume = requestObject.getInteger("volume");
        String did = requestObject.getString("did");
        if (TextUtils.isEmpty(did)) {
            reportParamError(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        if (volume == null) {
            reportParamError(callBackFunction, TAG + " volume isNull");
            return;
        }

        try {
            // The connection for did is created on demand. The volume is passed on as sent, with
            // no range check in this handler.
            XCConnectPool.Companion.getLazyInstance()
                .getOrCreateIpc(did)
                .volumeSet(channel, volume);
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
     * same message, logs it, and leaves the return to the caller.
     */
    private void reportParamError(CallBackFunction callBack, String errorMsg) {
        ApiHAManager.reportJsApi(new ApiHAParam(
            "2", productType, productId, errorMsg, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, errorMsg, callBack);
        LogUtil.logWarn(TAG, errorMsg);
    }
}
