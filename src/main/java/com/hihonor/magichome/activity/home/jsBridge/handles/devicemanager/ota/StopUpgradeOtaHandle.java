/*
 * Answers a JS request to stop an in-progress OTA upgrade on one device. It applies the same
 * Bluetooth switch/permission gate as the other device handlers, reports the call, and asks the
 * OTA manager to stop the update. It replies through the JS callback when the manager's callback
 * fires. Success replies with an empty result. Failure compares the string error code with the
 * device error-code enum values written as decimal strings, maps each to a JS error code, and adds
 * UI side effects for auth-code and session-timeout failures.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 停止升级OTA
 *
 */
public class StopUpgradeOtaHandle extends BridgeHandler {

    private static final String TAG = StopUpgradeOtaHandle.class.getSimpleName();

    public final Activity activity;

    public final String deviceId;

    public final String deviceMac;

    public StopUpgradeOtaHandle(String deviceId, Activity activity, String deviceMac) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.deviceMac = deviceMac;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // If this device needs the check and Bluetooth is off, the reply is
        // HONORCONNECT_BT_SWITCH_OFF with no body, and no usage report is sent.
        if (DeviceDetailPermissionRequestHelper.needCheckBlePermissionAndSwitch(deviceMac)
                && !DeviceDetailPermissionRequestHelper.isBluetoothSwitchOn()) {
            LogUtil.logInfo(TAG, "StopUpgradeOtaHandle fail, bt switch not open or no permission");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            return;
        }
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                "stopUpgradeOta", deviceMac));
        LogUtil.logInfo(TAG, "StopUpgradeOtaHandle");
        // Shared by both callbacks; nothing is ever put into it, so every reply from this handler
        // carries an empty object.
        JSONObject result = new JSONObject();
        DeviceOtaApiManager.getInstance().stopOtaUpdate(deviceId, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean mbbResponse) {
                // The Boolean payload is not inspected, so any onSuccess call is answered as
                // SUCCESS.
                respondWithError(JsErrorCode.SUCCESS, result, function);

                ApiHAManager.reportJsApi(new ApiHAParam("3",
                        "stopUpgradeOta", deviceMac));
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logInfo(TAG, "StopUpgradeOtaHandle onFail errorCode:"
                        + errorCode + " errorInfo:" + errorInfo);

                // This failure report carries errorInfo but not the error code itself.
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        "stopUpgradeOta", deviceMac, errorInfo));

                // Error codes arrive as strings here, so each enum code is converted to its
                // decimal string before comparing. TextUtils.equals returns false for a null
                // errorCode, so a null code falls through to HONORCONNECT_DEV_FAIL.
                if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()))) {
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
                } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID.getErrorCode()))) {
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
                    // The dialog is posted to the UI thread only when the activity exists and is
                    // still alive.
                    if ((activity != null) && (!activity.isFinishing() && !activity.isDestroyed())) {
                        activity.runOnUiThread(this::showDeviceResetDialog);
                    }
                } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.NEARBY_OPENSESSION_TIMEOUT.getErrorCode()))) {
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
                    // On session timeout, only a DeviceDetailActivity that is neither finishing
                    // nor destroyed gets onConnectFinished.
                    if (activity instanceof DeviceDetailActivity) {
                        DeviceDetailActivity deviceDetailActivity = (DeviceDetailActivity) activity;
                        if ((!activity.isFinishing() && !activity.isDestroyed())) {
                            deviceDetailActivity.onConnectFinished();
                        }
                    }
                } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR.getErrorCode()))) {
                    respondWithError(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, result, function);
                } else {
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, result, function);
                }
            }

            public final void showDeviceResetDialog() {
                BusinessDialogUtil.showDeviceWasResetDialog(activity, deviceId, null, null);
            }

        });
    }

}
