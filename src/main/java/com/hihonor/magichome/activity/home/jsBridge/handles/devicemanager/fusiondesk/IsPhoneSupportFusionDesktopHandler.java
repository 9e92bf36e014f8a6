/*
 * Answers a JavaScript bridge query on whether the phone supports the fusion desktop feature.
 * handle reports the call, then asks the shared FusionDesktopBusinessManager, whose callback is
 * routed to onFusionDesktopResult. The reply to the page is sent from that callback, not from
 * handle.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;

public class IsPhoneSupportFusionDesktopHandler extends BridgeHandler {
    public final String pluginId;

    public IsPhoneSupportFusionDesktopHandler(String pluginId) {
        this.pluginId = pluginId;
    }

    @Override
    public void handle(Context mContext, String data, final CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "isPhoneSupportFusionDesktop", this.pluginId));
        FusionDesktopBusinessManager.getInstance(mContext).isPhoneSupportFusionDesktop((success, resultCode, resultDesc, data1) -> onFusionDesktopResult(callBackFunction, success, resultCode, resultDesc, data1));
    }

    /**
     * Only the success flag decides the reply; result code, description and data are ignored. The
     * report tagged "3" is sent on both outcomes.
     */
    public final void onFusionDesktopResult(CallBackFunction callBackFunction, boolean isSuccess, String resultCode, String resultDesc, String data) {
        ApiHAManager.reportJsApi(new ApiHAParam("3", "isPhoneSupportFusionDesktop", this.pluginId));
        if (isSuccess) {
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } else {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        }
    }
}
