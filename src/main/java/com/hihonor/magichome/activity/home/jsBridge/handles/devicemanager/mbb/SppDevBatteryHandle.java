/*
 * Bridge handler that reads the battery state of a connected SPP device and returns it to the JS
 * caller as a JSON string. handle first asks the shared connection helper; when offline it answers
 * HONORCONNECT_DEV_OFFLINE with connectionStatus false at once, otherwise it asks the device
 * manager API and answers from the listener. A reading is wrapped in SppBatteryPercent, stamped
 * with the phone's current time and serialized; a null reading, a device error or an exception
 * answers HONORCONNECT_DEV_FAIL with no result.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.bluetooth.BlueRspListener;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;

public class SppDevBatteryHandle extends BridgeHandler {
    private static final String TAG = SppDevBatteryHandle.class.getSimpleName();
    public final String macAddress;
    public final String deviceId;
    /**
     * Shared helper from the detail activity that decides whether the link is up; a null helper
     * fails inside the try and ends as a DEV_FAIL answer.
     */
    public DeviceDetailActivity.SppConnectedCheckHelper connectedCheckHelper;

    public SppDevBatteryHandle(String macAddress, String deviceId,
                               DeviceDetailActivity.SppConnectedCheckHelper sppConnectedCheckHelper) {
        this.macAddress = macAddress;
        this.deviceId = deviceId;
        connectedCheckHelper = sppConnectedCheckHelper;
    }

    @Override
    public void handle(Context context, String data, final CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1","sppDeviceBattery",deviceId));
        JSONObject result = new JSONObject();
        try {
            LogUtil.logInfo(TAG, "sppDeviceBattery ...");
            if (connectedCheckHelper.isSppDeviceConnected()) {

                // The reply arrives later on the listener, so handle returns before the JS caller
                // has been answered.
                BleSppNewManager.inst().getAliveSource(macAddress)
                        .getChannel().getDeviceManagerApi().getBattery(new BlueRspListener<BatteryPercent>(macAddress) {
                    @Override
                    public void onSuccess(final BatteryPercent batteryPercent) {
                        if (null == batteryPercent) {
                            LogUtil.logInfo(TAG, "batteryPercent is null");
                            ApiHAManager.reportJsApi(new ApiHAParam("2","sppDeviceBattery",deviceId,"batteryPercent is null"));
                            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
                            return;
                        }

                        SppBatteryPercent sppBatteryPercent = new SppBatteryPercent(batteryPercent);
                        // Overwrites the bean's timestamp with the phone clock in milliseconds, so
                        // the JS side sees when the reading was received.
                        sppBatteryPercent.setTimestamp(System.currentTimeMillis());
                        String json;
                        json = GsonUtil.toJson5(sppBatteryPercent);
                        LogUtil.logDebug(TAG, "spp getBattery success: " + json);
                        // The battery value is the JSON text itself, nested as a string inside the
                        // result rather than as an object.
                        result.put("battery", json);
                        ApiHAManager.reportJsApi(new ApiHAParam("3","sppDeviceBattery",deviceId));
                        respondWithError(JsErrorCode.SUCCESS, result, function);
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        LogUtil.logError(TAG, "spp getBattery failed, errorCode = " + errorCode);
                        // The device's errorCode goes into the report, but the JS caller only sees
                        // HONORCONNECT_DEV_FAIL.
                        ApiHAManager.reportJsApi(new ApiHAParam("2","sppDeviceBattery",deviceId,"connect dev fail",String.valueOf(errorCode)));
                        respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
                    }
                });
            } else {
                // -103 marks the offline case in the report; no request is sent to the device.
                ApiHAManager.reportJsApi(new ApiHAParam("2","sppDeviceBattery",deviceId,"connect dev offline","-103"));
                result.put("connectionStatus", false);
                respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
            }
        } catch (Exception exception) {
            LogUtil.logError(TAG, "handler task error:" + exception.getMessage());
            ApiHAManager.reportJsApi(new ApiHAParam("2","sppDeviceBattery",deviceId,"connect dev fail"));
            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
        }
    }
}
