/*
 * Registers an address and port for a did through IpcAp.addWifiApUri, using values taken from the
 * JSON request, and answers with the SUCCESS code and no payload. The did, ipaddr and port fields
 * are checked in that order before the SDK call. Each failure is reported with "-101" and answered
 * as an invalid parameter, while a throwable from the SDK becomes a common SDK error with "-100".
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
import com.xc.august.ipc.IpcAp;

public class HTGVideoAddWifiApUriHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoAddWifiApUriHandle";

    public HTGVideoAddWifiApUriHandle(String apiName, String productType, String productId) {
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
        String did = requestObject.getString("did");
        String ipaddr = requestObject.getString("ipaddr");
        // port is kept as an Integer, so a missing value is null and is caught by the check below
        // instead of throwing. No range check is made, so 0 or a negative port is passed on.
        Integer port = requestObject.getInteger("port");
        // Only the first failing check is answered. For example, a request with neither did nor
        // port gets "HTGVideoAddWifiApUriHandle did isEmpty".
        if (TextUtils.isEmpty(did)) {
            rejectInvalidParam(callBackFunction, TAG + " did isEmpty");
            return;
        }
        // Only emptiness is checked; the text of ipaddr is not parsed as an address.
        if (TextUtils.isEmpty(ipaddr)) {
            rejectInvalidParam(callBackFunction, TAG + " ipaddr isEmpty");
            return;
        }
        if (null == port) {
            rejectInvalidParam(callBackFunction, TAG + " port isNull");
            return;
        }
        try {
            IpcAp.Companion.getINSTANCE().addWifiApUri(did, ipaddr, port);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable throwable) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, apiName + " throwable", "-100"));
            // The caller receives the raw exception message, which can be null; the analytics
            // report carries only fixed text.
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, throwable.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, apiName + " throwable");
        }
    }

    /**
     * Reports the failed check with "-101", sends the same message as
     * HTG_VIDEO_APP_ERROR_PARAM_INVALID to the callback and logs it as a warning.
     */
    private void rejectInvalidParam(CallBackFunction callBackFunction, String message) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, message, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, message, callBackFunction);
        LogUtil.logWarn(TAG, message);
    }
}
