/*
 * Takes a tag from a JS bridge request and passes it to removeConnStateListener on
 * XCConnectPool.Companion.getInstance(). The tag is the only input, and no did is read. A null
 * parse result or an empty tag goes through reportParamError. Otherwise the removal runs, a "3"
 * record goes to ApiHAManager and SUCCESS goes to the callback. A Throwable yields a "2"/"-100"
 * record and HTG_VIDEO_SDK_ERROR_COMMON with the throwable's own message.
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

public class HTGVideoUnRegisterConnHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = HTGVideoUnRegisterConnHandle.class.getSimpleName();

    public HTGVideoUnRegisterConnHandle(String name, String apiName, String productId) {
        super(name, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String request, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + request);
        JSONObject requestObject = JsonUtil.parseObject(request);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        // TextUtils.isEmpty rejects both a missing tag and "", so removeConnStateListener never
        // receives null or an empty string.
        String tag = requestObject.getString("tag");
        if (TextUtils.isEmpty(tag)) {
            reportParamError(callBackFunction, TAG + " tag isEmpty");
            return;
        }
        try {
            // The tag goes to the pool instance itself, not to a per-did object.
            XCConnectPool.Companion.getInstance().removeConnStateListener(tag);
            ApiHAManager.reportJsApi(new ApiHAParam("3", this.apiName2,
                    this.productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable throwable) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", this.apiName2, this.productId, this.apiName2 + " throwable", "-100"));
            // The callback text is throwable.getMessage() as it stands, without buildErrorMessage.
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    throwable.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, this.apiName2 + " throwable");
        }
    }

    /**
     * Input-fault path: a "2"/"-101" record with the message goes to ApiHAManager, then the
     * callback gets HTG_VIDEO_APP_ERROR_PARAM_INVALID with the same message, and the message is
     * logged as a warning.
     */
    private void reportParamError(CallBackFunction callBackFunction, String message) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", this.apiName2, this.productId, message, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, message, callBackFunction);
        LogUtil.logWarn(TAG, message);
    }
}
