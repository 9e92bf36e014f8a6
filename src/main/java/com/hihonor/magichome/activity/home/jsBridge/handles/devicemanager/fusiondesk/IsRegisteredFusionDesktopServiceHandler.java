/*
 * Answers a JavaScript bridge query on whether a given service is registered for fusion desktop on
 * the device this handler holds. handle forwards deviceId and serviceId to
 * FusionDesktopBusinessManager. The reply is sent from onFusionDesktopResult when the manager
 * calls back.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;

public class IsRegisteredFusionDesktopServiceHandler extends BridgeHandler {
    public final String deviceId;
    public final String serviceId;

    /**
     * The argument order is serviceId then deviceId, the reverse of the field declarations.
     */
    public IsRegisteredFusionDesktopServiceHandler(String serviceId, String deviceId) {
        this.serviceId = serviceId;
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context mContext, String data, final CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "isRegisteredFusionDesktopService", this.deviceId));
        FusionDesktopBusinessManager.getInstance(mContext).isRegisteredFusionDesktopService(this.deviceId, this.serviceId, (isSuccess, resultCode, resultDesc, data1) -> onFusionDesktopResult(callBackFunction, isSuccess, resultCode, resultDesc, data1));
    }

    private void onFusionDesktopResult(CallBackFunction callBackFunction, boolean isSuccess, String resultCode, String resultDesc, String data) {
        ApiHAManager.reportJsApi(new ApiHAParam("3", "isRegisteredFusionDesktopService", this.deviceId));
        // Only the success flag decides the reply. The report tagged "3" goes out whether or not
        // the check succeeded.
        if (isSuccess) {
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } else {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        }
    }
}
