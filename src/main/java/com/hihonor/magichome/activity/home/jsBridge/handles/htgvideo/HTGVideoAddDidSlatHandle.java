/*
 * Validates a did and a slat taken from the JSON request, hands both to IpcConfigHelper.addDidSlat
 * and answers with the SUCCESS code and no payload. Each failed check goes through
 * rejectInvalidParam, which reports, answers and logs in one place. Only the SDK call sits inside
 * the try, so a throwable from it is the only case that yields a common SDK error.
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

public class HTGVideoAddDidSlatHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoAddDidSlatHandle";

    public HTGVideoAddDidSlatHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        // The whole request, slat included, is written to the debug log.
        LogUtil.logDebug(TAG, "handler start : " + data);
        JSONObject requestObject = JsonUtil.parseObject(data);
        // A null parse result is rejected before any field is read.
        if (null == requestObject) {
            rejectInvalidParam(callBackFunction, TAG + " requestObject is null");
            return;
        }
        String did = requestObject.getString("did");
        String slat = requestObject.getString("slat");
        if (TextUtils.isEmpty(did)) {
            rejectInvalidParam(callBackFunction, TAG + " did isEmpty");
            return;
        }
        if (TextUtils.isEmpty(slat)) {
            rejectInvalidParam(callBackFunction, TAG + " slat isEmpty");
            return;
        }
        try {
            IpcConfigHelper.Companion.getINSTANCE().addDidSlat(did, slat);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable throwable) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, apiName + " throwable", "-100"));
            // The JS caller gets throwable.getMessage(), which can be null, while the analytics
            // report carries only apiName plus " throwable".
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, throwable.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, apiName + " throwable");
        }
    }

    /**
     * Shared rejection path. It reports with code "-101", answers with
     * HTG_VIDEO_APP_ERROR_PARAM_INVALID and the same message, then logs a warning. It is public
     * final here, so code outside this class can also call it.
     */
    public final void rejectInvalidParam(CallBackFunction callBackFunction, String message) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, message, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, message, callBackFunction);
        LogUtil.logWarn(TAG, message);
    }
}
