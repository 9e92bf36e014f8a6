/*
 * Bridge handler that fetches device information from a connected SPP device and returns it to the
 * JS caller as a JSON string. It checks the shared connection helper first, answers
 * HONORCONNECT_DEV_OFFLINE with connectionStatus false when the link is down, and otherwise
 * queries the device manager API asynchronously. A reply is wrapped in SppDeviceInfo, its
 * deviceBtMac is set to this handler's MAC and it is serialized; a device error or an exception
 * answers HONORCONNECT_DEV_FAIL with no result.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;

public class SppDevInfoHandle extends BridgeHandler {

    private static final String TAG = SppDevInfoHandle.class.getSimpleName();

    public final String macAddress;

    public String deviceId;

    public DeviceDetailActivity.SppConnectedCheckHelper connectedCheckHelper;

    public SppDevInfoHandle(String macAddress, String deviceId,
                            DeviceDetailActivity.SppConnectedCheckHelper sppConnectedCheckHelper) {
        this.macAddress = macAddress;
        this.deviceId = deviceId;
        connectedCheckHelper = sppConnectedCheckHelper;
    }

    @Override
    public void handle(Context context, String data, final CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1","sppDeviceInfo",deviceId));
        JSONObject result = new JSONObject();
        try {
            LogUtil.logInfo(TAG, "sppDeviceInfo mac:"
                + SecurityUtil.maskLeadingSixtyPercent(macAddress));
            // A null helper throws here and is caught below, giving a DEV_FAIL answer.
            if (connectedCheckHelper.isSppDeviceConnected()) {
                LogUtil.logInfo(TAG, "isConnectedReady is true");
                BleSppNewManager.inst().getAliveSource(macAddress).getChannel()
                    .getDeviceManagerApi().getDeviceInfo(new RspListener<DeviceInfo>() {
                    @Override
                    public void onSuccess(final DeviceInfo deviceInfo) {
                        // A null reply only logs: no answer is sent to the JS caller and no stage
                        // is reported.
                        if (null == deviceInfo) {
                            LogUtil.logInfo(TAG, "info == null");
                            return;
                        }
                        LogUtil.logInfo(TAG, "getDeviceInfo success");
                        SppDeviceInfo sppDeviceInfo = new SppDeviceInfo(deviceInfo);
                        // Replaces the deviceBtMac the constructor took from the bean with the MAC
                        // this handler was built with.
                        sppDeviceInfo.setDeviceBtMac(macAddress);
                        String json;
                        json = GsonUtil.toJson5(sppDeviceInfo);
                        LogUtil.logDebug(TAG, "getDeviceInfo success: " + json);
                        // As in the battery handler, the value is a JSON string inside the result,
                        // not a nested object.
                        result.put("deviceInfo", json);
                        respondWithError(JsErrorCode.SUCCESS, result, function);
                        // Here the success stage is reported after the answer is sent, the reverse
                        // order of the battery handler.
                        ApiHAManager.reportJsApi(new ApiHAParam("3","sppDeviceInfo",deviceId));
                    }
                    @Override
                    public void onFailed(int errorCode) {
                        LogUtil.logError(TAG, "getDeviceInfo failed: " + errorCode);
                        // The device's errorCode is kept in the report only; the caller gets
                        // HONORCONNECT_DEV_FAIL.
                        ApiHAManager.reportJsApi(new ApiHAParam("2","sppDeviceInfo",deviceId,"connect dev fail",String.valueOf(errorCode)));
                        respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
                    }
                });
            } else {
                LogUtil.logInfo(TAG, "isConnectedReady is false");
                result.put("connectionStatus", false);
                ApiHAManager.reportJsApi(new ApiHAParam("2","sppDeviceInfo",deviceId,"connect dev offline","-103"));
                respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
            }
        } catch (Exception exception) {
            LogUtil.logError(TAG,
                    "handler sppDeviceInfo error:" + exception.getMessage());
            ApiHAManager.reportJsApi(new ApiHAParam("2","sppDeviceInfo",deviceId,"connect dev fail"));
            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
        }
    }
}
