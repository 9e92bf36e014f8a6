/*
 * Handles a JS bridge request that sends Wi-Fi and time settings to a device at an IP address and
 * port through linklemoSetwifi on the IpcAp singleton, not through a per-did connection. It reads
 * ten fields from the parsed JSON: the address, port, timeout, SSID, password, vcode, time zone,
 * current time in milliseconds, offset and a DST flag. Each field is required and is checked in
 * that fixed order, and the first failure is reported, answered and logged. On success the call is
 * reported and answered with SUCCESS. Any throwable is reported and answered with the common SDK
 * error code and its own message.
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

public class HTGVideoLinkLeMoSetWifiHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "HTGVideoLinkLeMoSetWifiHandle";

    public HTGVideoLinkLeMoSetWifiHandle(String apiName, String productName, String productId) {
        super(apiName, productName, productId);
    }

    /**
     * 上报非法参数
     *
     * @param callBackFunction js 回调
     * @param param_invalid    错误描述
     */
    private void reportParamError(CallBackFunction callBackFunction, String param_invalid) {
        // Error descriptions hold only the field name, never its value, so a rejected password or
        // SSID does not reach the report, the page or the log.
        ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, param_invalid, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, param_invalid, callBackFunction);
        LogUtil.logWarn(TAG, param_invalid);
    }

    @Override
    public void handleRequest2(Context context, String params, CallBackFunction callBackFunction) {
        // 参数中包含 Wi-Fi 密码，不写入日志
        LogUtil.logDebug(TAG, "handler start");

        // A null parse result ends the request before any field is read.
        JSONObject requestObject = JsonUtil.parseObject(params);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        String ipaddr = requestObject.getString("ipaddr");
        // port, timeoutMS, nowms and offset are read as Long and dst as Boolean, so each needs a
        // null check; the string fields need an emptiness check.
        Long port = requestObject.getLong("port");
        Long timeoutMS = requestObject.getLong("timeoutMS");
        String ssid = requestObject.getString("ssid");
        String pass = requestObject.getString("pass");
        String vcode = requestObject.getString("vcode");
        String timeZone = requestObject.getString("timeZone");
        Long nowms = requestObject.getLong("nowms");
        Long offset = requestObject.getLong("offset");
        Boolean dst = requestObject.getBoolean("dst");

        // 验证所有输入参数都不为空或未设置
        if (TextUtils.isEmpty(ipaddr)) {
            // Checks stop at the first failure. A request with every field except an empty pass
            // gets "HTGVideoLinkLeMoSetWifiHandle pass isEmpty", and the time fields are never
            // checked.
            reportParamError(callBackFunction, TAG + " ipaddr isEmpty");
            return;
        }
        if (port == null) {
            reportParamError(callBackFunction, TAG + " port isNull");
            return;
        }
        if (timeoutMS == null) {
            reportParamError(callBackFunction, TAG + " timeoutMS isNull");
            return;
        }
        if (TextUtils.isEmpty(ssid)) {
            reportParamError(callBackFunction, TAG + " ssid isEmpty");
            return;
        }
        // An empty password is rejected like a missing one, so this path always sends a non-empty
        // pass to the SDK.
        if (TextUtils.isEmpty(pass)) {
            reportParamError(callBackFunction, TAG + " pass isEmpty");
            return;
        }
        if (TextUtils.isEmpty(vcode)) {
            reportParamError(callBackFunction, TAG + " vcode isEmpty");
            return;
        }
        if (TextUtils.isEmpty(timeZone)) {
            reportParamError(callBackFunction, TAG + " timeZone isEmpty");
            return;
        }
        // nowms and offset are only checked for null; 0 and negative values pass, so an offset of
        // 0 is accepted.
        if (nowms == null) {
            reportParamError(callBackFunction, TAG + " nowms isNull");
            return;
        }
        if (offset == null) {
            reportParamError(callBackFunction, TAG + " offset isNull");
            return;
        }
        // dst must be present even when false; a missing key fails here rather than defaulting.
        if (dst == null) {
            reportParamError(callBackFunction, TAG + " dst isNull");
            return;
        }
        try {
            // 成功路径上报 + callback
            IpcAp.Companion.getINSTANCE().linklemoSetwifi(ipaddr, port, timeoutMS, ssid, pass, vcode, timeZone, nowms, offset, dst);
            ApiHAManager.reportJsApi(new ApiHAParam("3", apiName2, productId));
            // The success report and the SUCCESS reply are inside the try, so a throwable from
            // either also ends in the SDK error path.
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable th) {
            // SDK 抛异常
            ApiHAManager.reportJsApi(new ApiHAParam("2", apiName2, productId, apiName2 + " throwable", "-100"));
            // Here the page gets th.getMessage() directly, not a message from buildErrorMessage.
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, th.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, apiName2 + " throwable");
        }
    }
}
