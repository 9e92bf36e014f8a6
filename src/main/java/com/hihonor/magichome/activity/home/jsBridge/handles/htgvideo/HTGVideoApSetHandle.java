/*
 * Collects seven settings from the JSON request (channel, ssid, pwd, dst, now_time, timezone,
 * zoneOffset) and passes them together to IpcAp.apSet, answering with the SUCCESS code and no
 * payload. Every field is required. The checks run in the order the fields are read and stop at
 * the first one that fails, which is reported with "-101" and answered as an invalid parameter. A
 * throwable from apSet is reported with "-100" and answered as a common SDK error.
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

public class HTGVideoApSetHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoApSetHandle";

    public HTGVideoApSetHandle(String apiName, String productType, String productId) {
        super(apiName, productType, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        // the request carries the Wi-Fi password, so it is not logged
        LogUtil.logDebug(TAG, "handler start");
        JSONObject requestObject = JsonUtil.parseObject(data);
        if (null == requestObject) {
            rejectInvalidParam(callBackFunction, TAG + " requestObject is null");
            return;
        }
        // All fields are read first and checked afterwards. The time value comes from the key
        // "now_time", while zoneOffset uses the camel-case key.
        Integer channel = requestObject.getInteger("channel");
        String ssid = requestObject.getString("ssid");
        String pwd = requestObject.getString("pwd");
        // dst may be false; only a missing value (null) is rejected. In the same way, channel,
        // now_time and zoneOffset may be 0 or negative, because none of them has a range check.
        Boolean dst = requestObject.getBoolean("dst");
        Long nowTime = requestObject.getLong("now_time");
        String timezone = requestObject.getString("timezone");
        Integer zoneOffset = requestObject.getInteger("zoneOffset");
        // For example, a request that lacks both pwd and timezone is answered with
        // "HTGVideoApSetHandle pwd is", and timezone is never examined.
        if (null == channel) {
            rejectInvalidParam(callBackFunction, TAG + " channel isNull");
            return;
        }
        // The string fields use TextUtils.isEmpty, so an empty ssid, pwd or timezone is rejected
        // just like a missing one.
        if (TextUtils.isEmpty(ssid)) {
            rejectInvalidParam(callBackFunction, TAG + " ssid is");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            rejectInvalidParam(callBackFunction, TAG + " pwd is");
            return;
        }
        if (null == dst) {
            rejectInvalidParam(callBackFunction, TAG + " dst isNull");
            return;
        }
        if (null == nowTime) {
            rejectInvalidParam(callBackFunction, TAG + " now_time isNull");
            return;
        }
        if (TextUtils.isEmpty(timezone)) {
            rejectInvalidParam(callBackFunction, TAG + " timezone is");
            return;
        }
        if (null == zoneOffset) {
            rejectInvalidParam(callBackFunction, TAG + " zoneOffset isNull");
            return;
        }

        try {
            // Every argument has passed its check by this point, so none of the boxed values
            // handed to apSet is null.
            IpcAp.Companion.getINSTANCE().apSet(channel, ssid, pwd, dst, nowTime, timezone, zoneOffset);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName, productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable throwable) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, apiName + " throwable", "-100"));
            // The caller receives throwable.getMessage(), which can be null; the report gets only
            // apiName plus " throwable".
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, throwable.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, apiName + " throwable");
        }
    }

    /**
     * Single rejection path for every check above: it sends a "-101" report, answers with
     * HTG_VIDEO_APP_ERROR_PARAM_INVALID and the same text, then logs a warning.
     */
    private void rejectInvalidParam(CallBackFunction callBackFunction, String message) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName, productId, message, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, message, callBackFunction);
        LogUtil.logWarn(TAG, message);
    }
}
