/*
 * Passes a uid and password from a JS bridge request to setUserPass on
 * IpcConfigHelper.Companion.getINSTANCE(). handleRequest2 parses the JSON and requires uid and
 * pass to be non-empty, checking uid first. It reports the first gap through reportParamError. On
 * success it sends a "3" record to ApiHAManager and answers SUCCESS. A Throwable from the call
 * produces a "2"/"-100" record and an HTG_VIDEO_SDK_ERROR_COMMON reply. No did is read and no
 * per-device lookup happens.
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

public class HTGVideoSetUserPassHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = HTGVideoSetUserPassHandle.class.getSimpleName();

    public HTGVideoSetUserPassHandle(String name, String apiName, String productId) {
        super(name, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String request, CallBackFunction callBackFunction) {
        // the request carries the password, so it is not logged
        LogUtil.logDebug(TAG, "handler start");
        JSONObject requestObject = JsonUtil.parseObject(request);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        // Both fields are read as strings. An empty pass counts as missing, so a blank password is
        // never passed on to setUserPass.
        String uid = requestObject.getString("uid");
        String pass = requestObject.getString("pass");
        // uid is checked before pass, so a request missing both fails with " uid isEmpty".
        if (TextUtils.isEmpty(uid)) {
            reportParamError(callBackFunction, TAG + " uid isEmpty");
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            reportParamError(callBackFunction, TAG + " pass isEmpty");
            return;
        }
        try {
            IpcConfigHelper.Companion.getINSTANCE().setUserPass(uid, pass);
            ApiHAManager.reportJsApi(new ApiHAParam("3", this.apiName2, this.productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable throwable) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", this.apiName2, this.productId, this.apiName2 + " throwable", "-100"));
            // The callback gets throwable.getMessage() as it stands, not text from
            // buildErrorMessage, so the page sees only what the thrown object carries.
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    throwable.getMessage(), callBackFunction);
            // Only the API name plus " throwable" is logged. The throwable itself is not passed to
            // the log call.
            LogUtil.logWarn(TAG, this.apiName2 + " throwable");
        }
    }

    /**
     * Input-fault path: a "2" record with "-101" and the message goes to ApiHAManager, then
     * HTG_VIDEO_APP_ERROR_PARAM_INVALID with the same message goes to the callback, then a warning
     * is logged.
     */
    private void reportParamError(CallBackFunction callBackFunction, String message) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", this.apiName2, this.productId, message, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, message, callBackFunction);
        LogUtil.logWarn(TAG, message);
    }
}
