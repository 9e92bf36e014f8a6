/*
 * Unregisters a fusion desktop service when the JavaScript page asks, then records the removal as
 * a device deletion. handle passes serviceId and pluginId to FusionDesktopBusinessManager.
 * onUnregisterResult answers the page, builds a log message from the outcome and sends a deletion
 * report naming pluginName and pluginId. deviceId is not sent to the manager; it only feeds the
 * online check in that report.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

public class UnRegisteredFusionDesktopServiceHandler extends BridgeHandler {
    public final String pluginName;
    public final String deviceId;
    public final String pluginId;
    public final String serviceId;

    public UnRegisteredFusionDesktopServiceHandler(String pluginName, String deviceId, String pluginId, String serviceId) {
        this.pluginName = pluginName;
        this.deviceId = deviceId;
        this.pluginId = pluginId;
        this.serviceId = serviceId;
    }

    @Override
    public void handle(Context mContext, String data, final CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "unregisterFusionDesktopService", this.pluginId));
        // The request data is captured in the lambda only so the result handler can put it in its
        // log message.
        FusionDesktopBusinessManager.getInstance(mContext).unregisterFusionDesktopService(this.serviceId, this.pluginId, (z, str, str2, str3) -> onUnregisterResult(callBackFunction, data, z, str, str2, str3));
    }

    public final void onUnregisterResult(CallBackFunction callBackFunction, String data, boolean isSuccess, String errCode, String desc, String resData) {
        String message;
        if (isSuccess) {
            ApiHAManager.reportJsApi(new ApiHAParam("3", "unregisterFusionDesktopService", this.pluginId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "unregisterFusionDesktopService", this.pluginId, desc, errCode));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        }
        // The deletion report below is sent on both outcomes, after the page has already been
        // answered.
        if (isSuccess) {
            message = LogUtil.formatLogMessage("delete success, resultCode = {}, resultDesc = {}, data = {}", errCode, desc, data);
        } else {
            message = LogUtil.formatLogMessage("delete fail, resultCode = {}, resultDesc = {}, data = {}", errCode, desc, data);
        }
        Boolean isOnline = AppProxyUtil.getProxy().isDeviceOnline(this.deviceId);
        // isOnline is inverted before reporting, so an online device gives false and an offline
        // one true. A null online state is passed on as null.
        HAUtil.reportDeleteDevice(this.pluginName, this.pluginId, isOnline == null ? null : Boolean.valueOf(!isOnline.booleanValue()), true, null, message);
    }
}
