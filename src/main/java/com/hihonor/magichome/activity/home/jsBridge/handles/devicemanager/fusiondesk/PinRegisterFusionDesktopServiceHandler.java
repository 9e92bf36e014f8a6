/*
 * Registers the fusion desktop service with a PIN when the JavaScript bridge asks. handle ignores
 * the request data and passes the stored Activity, the constant 2 and the PIN given at
 * construction to FusionDesktopBusinessManager.handleSmartConnectPrivacy. onPinRegisterResult
 * turns the manager's callback into the reply.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk;

import android.app.Activity;
import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;

public class PinRegisterFusionDesktopServiceHandler extends BridgeHandler {
    /**
     * Kept so the manager receives an Activity rather than the plain Context passed to handle.
     */
    public final Activity activity;
    public final String pinCode;
    public final String pluginId;

    public PinRegisterFusionDesktopServiceHandler(Activity activity, String pinCode, String pluginId) {
        this.activity = activity;
        this.pinCode = pinCode;
        this.pluginId = pluginId;
    }

    /**
     * Unlike the query handlers, a failure report carries the manager's description and error
     * code, while the page only ever sees the generic unknown-error code.
     */
    private void onPinRegisterResult(CallBackFunction callBackFunction, boolean isSuccess, String errCode, String desc, String data) {
        if (isSuccess) {
            ApiHAManager.reportJsApi(new ApiHAParam("3", "pinRegisterFusionDeskTop", this.pluginId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
            return;
        }
        ApiHAManager.reportJsApi(new ApiHAParam("2", "pinRegisterFusionDeskTop", this.pluginId, desc, errCode));
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }

    @Override
    public void handle(Context mContext, String data, final CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "pinRegisterFusionDeskTop", this.pluginId));
        FusionDesktopBusinessManager.getInstance(mContext).handleSmartConnectPrivacy(this.activity, 2, this.pinCode, (z, str, str2, str3) -> onPinRegisterResult(callBackFunction, z, str, str2, str3));
    }
}
