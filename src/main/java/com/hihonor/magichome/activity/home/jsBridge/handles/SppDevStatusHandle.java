/*
 * Reports whether the SPP link to one device address is up. It asks the connection helper and
 * returns the answer as connectionStatus with a success code. It never talks to the device, so the
 * reply is sent before handle returns. An exception from the helper becomes a device-failure reply
 * with no payload.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

public class SppDevStatusHandle extends BridgeHandler {
    public static final String TAG = SppDevStatusHandle.class.getSimpleName();
    public final String mac;
    public DeviceDetailActivity.SppConnectedCheckHelper connectedChecker;

    public SppDevStatusHandle(String mac, DeviceDetailActivity.SppConnectedCheckHelper connectedChecker) {
        this.mac = mac;
        this.connectedChecker = connectedChecker;
    }

    @Override
    public void handle(Context context, String param, CallBackFunction function) {
        JSONObject result = new JSONObject();
        try {
            LogUtil.info(TAG, "sppDeviceStatus mac:" + SecurityUtil.anonymize(mac));
            // Both true and false go out with the success code, so a disconnected device is not
            // treated as an error here.
            result.put("connectionStatus", connectedChecker.isConnected());
            sendResult(JsErrorCode.SUCCESS, result, function);
        } catch (Exception e) {
            LogUtil.info(TAG, " handler task error:" + e);
            sendResult(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
        }
    }
}
