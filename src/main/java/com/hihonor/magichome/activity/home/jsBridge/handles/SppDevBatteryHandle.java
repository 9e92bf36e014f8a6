/*
 * Answers a web-page request for the battery level of one SPP device. After the connection helper
 * confirms the link, it asks the device-management service on that address's channel for a
 * reading. It wraps the reading in SppBatteryPercent with a fresh timestamp and returns it as a
 * JSON string. An unconnected device gets connectionStatus false with an offline code, and errors
 * from the service or thrown during the request get a device-failure reply.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.bluetooth.BlueRspListener;
import com.hihonor.magichome.bluetooth.NewBluetoothSppManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;

public class SppDevBatteryHandle extends BridgeHandler {
    public static final String TAG = SppDevBatteryHandle.class.getSimpleName();
    public final String mac;
    /**
     * Supplied by the caller and consulted on every call before any request is sent to the device.
     */
    public DeviceDetailActivity.SppConnectedCheckHelper connectedChecker;

    public SppDevBatteryHandle(String mac, DeviceDetailActivity.SppConnectedCheckHelper connectedChecker) {
        this.mac = mac;
        this.connectedChecker = connectedChecker;
    }


    @Override
    public void handle(Context context, String param, CallBackFunction function) {
        JSONObject result = new JSONObject();

        try {
            LogUtil.info(TAG, "sppDeviceBattery ...");
            if (connectedChecker.isConnected()) {
                NewBluetoothSppManager.getInstance().getChannel(mac).getDeviceManageService()
                        .getBatteryPercent(new BlueRspListener<BatteryPercent>(mac) {
                            @Override
                            public void onSuccess(BatteryPercent batteryPercent) {
                                // A null reading ends the callback without any reply to the page.
                                if (batteryPercent == null){
                                    return;
                                }
                                SppBatteryPercent sppBatteryPercent = new SppBatteryPercent(batteryPercent);
                                // Replaces the device's own timestamp with the phone's current
                                // time in milliseconds.
                                sppBatteryPercent.setTimestamp(System.currentTimeMillis());
                                String battery = GsonUtil.toJson(sppBatteryPercent);
                                LogUtil.info(TAG, "spp getBattery success: " + battery);
                                // The reading is stored as a JSON string inside the result, so the
                                // page has to parse it a second time.
                                result.put("battery",battery);
                                SppDevBatteryHandle.this.sendResult(JsErrorCode.SUCCESS, result, function);
                            }

                            @Override
                            public void onFailure(int i) {
                                LogUtil.info(TAG,"spp getBattery failed, errorCode = " + i);
                                // The error code i only goes to the log; the page gets a
                                // device-failure code with no payload.
                                SppDevBatteryHandle.this.sendResult(JsErrorCode.HONORCONNECT_DEV_FAIL,null, function);
                            }
                        });
            } else {
                result.put("connectionStatus",false);
                sendResult(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
            }
        } catch (Exception error) {
            // Covers exceptions thrown while setting up the request, not failures reported later
            // through onFailure.
            LogUtil.info(TAG, "handler task error:" + error);
            sendResult(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
        }
    }

}
