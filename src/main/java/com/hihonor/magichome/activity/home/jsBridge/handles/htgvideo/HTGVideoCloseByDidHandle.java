/*
 * Closes whatever IpcConfigHelper holds for the did given in the JSON request and answers with the
 * SUCCESS code and no payload. A null parse result or an empty did is reported with "-101" and
 * answered as an invalid parameter. A throwable from closeByDid is reported with "-100" and
 * answered as a common SDK error carrying the exception message.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcConfigHelper;

public class HTGVideoCloseByDidHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoCloseByDidHandle";

    public HTGVideoCloseByDidHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + data);
        JSONObject requestObject = JsonUtil.parseObject(data);
        if (null == requestObject) {
            rejectInvalidParam(callBackFunction, TAG + " requestObject is null");
            return;
        }
        // did is the only field read; the rest of the request is ignored.
        String did = requestObject.getString("did");
        if (TextUtils.isEmpty(did)) {
            rejectInvalidParam(callBackFunction, TAG + " did isEmpty");
            return;
        }
        try {
            // The close goes through IpcConfigHelper, not through XCConnectPool, which the connect
            // handler uses to open connections.
            IpcConfigHelper.Companion.getINSTANCE().closeByDid(did);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            // No payload is sent, so the caller learns only that closeByDid returned without
            // throwing.
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable throwable) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, apiName + " throwable", "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, throwable.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, apiName + " throwable");
        }
    }

    /**
     * Reports the rejected request with "-101", answers with HTG_VIDEO_APP_ERROR_PARAM_INVALID and
     * logs the same message as a warning.
     */
    private void rejectInvalidParam(CallBackFunction callBackFunction, String message) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, message, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, message, callBackFunction);
        LogUtil.logWarn(TAG, message);
    }
}
