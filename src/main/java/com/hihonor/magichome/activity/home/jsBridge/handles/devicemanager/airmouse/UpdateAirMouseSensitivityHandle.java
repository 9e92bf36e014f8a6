/*
 * Handles updateAirMouseSensitivity: it parses the request JSON into a bean, passes its accuracy
 * to the air-mouse manager, and answers the page from the manager's callback. A request that
 * cannot be parsed gets an invalid-argument reply at once; a manager failure gets an unknown-error
 * reply, with the manager's message passed to reportResult.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.UpdateAirMouseSensitivityBean;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.airmouse.AirMouseManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class UpdateAirMouseSensitivityHandle extends BridgeHandler {
    private static final String TAG = "UpdateAirMouseSensitivityHandle";

    public String deviceId;

    public UpdateAirMouseSensitivityHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        begin("updateAirMouseSensitivity", deviceId);

        UpdateAirMouseSensitivityBean updateAirMouseSensitivityBean = GsonUtil.fromJson5(data, UpdateAirMouseSensitivityBean.class);
        // A null bean stands for data that could not be parsed; the method returns here without
        // calling the manager.
        if (updateAirMouseSensitivityBean == null) {
            LogUtil.logError(TAG, "updateAirMouseSensitivityBean is null ");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            reportResult("updateAirMouseSensitivityBean is null", null);
            return;
        }
        // The reply is sent from this callback, so it goes out whenever, and on whatever thread,
        // the manager reports back; end is reached only on the success path.
        AirMouseManager.getInstance().updateSensitivity(updateAirMouseSensitivityBean.getAccuracy(), (success, errMsg) -> {
            LogUtil.logInfoFormatted(TAG, true, "updateAirMouseSensitivityBean, success is {}, errMsg is {}", String.valueOf(success), errMsg);
            if (!success) {
                reportResult("updateAirMouseSensitivityBean fail : " + errMsg, null);
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
            } else {
                respondWithErrorCode(JsErrorCode.SUCCESS, function);
                end();
            }
        });
    }
}
