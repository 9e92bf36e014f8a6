/*
 * Handles the enableAirMouse bridge call: it brackets the work with begin and end under the device
 * id, asks the air-mouse manager to enable the mouse for the stored MAC, then replies SUCCESS.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.airmouse.AirMouseManager;
import com.hihonor.magichome.utils.LogUtil;

public class EnableAirMouseHandle extends BridgeHandler {
    private static final String TAG = "EnableAirMouseHandle";

    public String deviceId;
    public String deviceMac;

    public EnableAirMouseHandle(String deviceId, String deviceMac) {
        this.deviceId = deviceId;
        this.deviceMac = deviceMac;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "start EnableAirMouseHandle");
        begin("enableAirMouse", deviceId);

        // Nothing returned by this call is examined, so the reply below is SUCCESS whenever it
        // returns without throwing.
        AirMouseManager.getInstance().enableAirMouse(context, deviceMac);

        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        end();
        LogUtil.logInfo(TAG, "end EnableAirMouseHandle");
    }
}
