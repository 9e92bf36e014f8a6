/*
 * Starts an OTA upgrade for one device on a JS request and streams its progress back through the
 * same JS callback. After the Bluetooth switch/permission gate, it requires local device info with
 * a non-empty product id. It then registers an update listener with the OTA manager. Every
 * progress or status change sends a SUCCESS reply built from one result object. A terminal status
 * (timeout, success or fail) unregisters the listener and files the closing report. Failure codes
 * map to JS error codes, except 102, which is answered as SUCCESS with type "isUpgrading".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.deviceota.IDeviceOtaUpdateStatus;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 执行OTA升级
 *
 */
public class UpgradeOtaHandle extends BridgeHandler {
    private static final String TAG = UpgradeOtaHandle.class.getSimpleName();
    public final Activity activity;
    public final String deviceId;

    public final String deviceMac;

    public UpgradeOtaHandle(String deviceId, Activity activity, String deviceMac) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.deviceMac = deviceMac;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // When the gate rejects the request, the reply has no body and no usage report is made.
        if (DeviceDetailPermissionRequestHelper.needCheckBlePermissionAndSwitch(deviceMac)
                && !DeviceDetailPermissionRequestHelper.isBluetoothSwitchOn()) {
            LogUtil.logInfo(TAG, "UpgradeOtaHandle fail, bt switch not open or no permission");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            return;
        }
        ApiHAManager.reportJsApi(new ApiHAParam("1", "upgradeOta", deviceMac));
        LogUtil.logInfo(TAG, "UpgradeOtaHandle");
        JSONObject result = new JSONObject();
        // Device info is looked up through the activity. Null info and a missing product id both
        // end with HONORCONNECT_DEV_FAIL and a "2" report carrying "-101", and no OTA call is
        // made.
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(activity, deviceId, false, false);
        if (deviceInfo == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "upgradeOta", deviceMac, "deviceInfo null", "-101"));
            LogUtil.logWarn(TAG, "deviceInfo null");
            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, result, function);
            return;
        }
        if (StringUtil.isNullOrEmpty(deviceInfo.getProdId())) {
            LogUtil.logWarn(TAG, "prodId null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "upgradeOta", deviceMac, "prodId null", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, result, function);
            return;
        }
        // One listener receives failures, progress and status changes, and each of them calls the
        // same function, so one JS call may get several replies.
        DeviceOtaApiManager.getInstance().updateDeviceOta(deviceId, deviceMac, new IDeviceOtaUpdateStatus() {
            /**
             * upgrade ota fail
             *
             * @param errorCode errorCode
             * @param errorInfo errorInfo
             */
            @Override
            public void onFail(int errorCode, String errorInfo) {
                LogUtil.logInfo(TAG, "upgrade ota fail errorCode:" + errorCode + " errorMsg:" + errorInfo);
                // Code 102 is reported as "3" and returns before the "2" failure report and the
                // error mapping below.
                if (errorCode == 102) {
                    result.put("type", "isUpgrading");
                    respondWithError(JsErrorCode.SUCCESS, result, function);//type表示用户正在升级
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "upgradeOta", deviceMac));
                    return;
                }
                // Every other failure is reported with both its message and its numeric code
                // before the reply is chosen.
                ApiHAManager.reportJsApi(new ApiHAParam("2", "upgradeOta", deviceMac,
                        errorInfo, String.valueOf(errorCode)));
                if (errorCode == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
                } else if (errorCode == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID.getErrorCode()) {
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
                    // Once the activity is finishing or destroyed, only the offline reply is sent;
                    // otherwise the reset dialog is posted to the UI thread.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    LogUtil.logInfo(TAG, "showDeviceWasResetDialog");
                    activity.runOnUiThread(this::showDeviceResetDialog);
                } else if (errorCode == ErrorCode.NEARBY_OPENSESSION_TIMEOUT.getErrorCode()) {
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
                    // On session timeout, only a live DeviceDetailActivity is told that its
                    // connection attempt has finished.
                    if (activity instanceof DeviceDetailActivity) {
                        DeviceDetailActivity deviceDetailActivity = (DeviceDetailActivity) activity;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            deviceDetailActivity.onConnectFinished();
                        }
                    }
                } else if (errorCode == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR.getErrorCode()) {
                    respondWithError(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, result, function);
                } else {
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, result, function);
                }
            }

            public final void showDeviceResetDialog() {
                BusinessDialogUtil.showDeviceWasResetDialog(activity, deviceId, null, null);
            }

            /**
             * ota progress change
             *
             * @param progress progress
             */
            @Override
            public void onOtaProgressChanged(int progress) {
                LogUtil.logInfo(TAG, "onOtaProgressChanged progress:" + progress);
                // The result object is reused across callbacks, so keys from earlier replies stay
                // in it. For example, after a status change, a later progress reply still carries
                // the old otaStatusCode alongside the new otaProgress.
                result.put("type", "otaProgressChanged");
                result.put("otaProgress", progress);
                respondWithError(JsErrorCode.SUCCESS, result, function);
            }

            /**
             * ota status change; on a final status the listener is removed
             *
             * @param errorCode errorCode
             */
            @Override
            public void onOtaStatusChanged(int errorCode) {
                LogUtil.logInfo(TAG, "onOtaStatusChanged :" + errorCode);
                // Each status change is sent to JS first, including terminal ones, before any
                // cleanup is done.
                result.put("type", "otaStatusChanged");
                result.put("otaStatusCode", errorCode);
                respondWithError(JsErrorCode.SUCCESS, result, function);
                // Only TIME_OUT, UPGRADE_SUCCESS and UPGRADE_FAIL end the session; any other
                // status code produces just the reply above. For example, progress 40 followed by
                // UPGRADE_SUCCESS gives a reply of type otaStatusChanged that still holds
                // otaProgress 40, then a "3" report.
                if (OTAStatus.TIME_OUT.getValue() == errorCode
                        || OTAStatus.UPGRADE_SUCCESS.getValue() == errorCode
                        || OTAStatus.UPGRADE_FAIL.getValue() == errorCode) {
                    // Removes this listener from the OTA manager on a terminal status, before the
                    // closing report is filed.
                    DeviceOtaApiManager.getInstance().unRegisterOtaUpdateListener(deviceId, this, null);
                    ApiHAParam param;
                    // TIME_OUT and UPGRADE_FAIL are reported as "2" with an empty message and the
                    // status code as a string; UPGRADE_SUCCESS is reported as "3".
                    if (OTAStatus.TIME_OUT.getValue() == errorCode || OTAStatus.UPGRADE_FAIL.getValue() == errorCode) {
                        param = new ApiHAParam("2", "upgradeOta", deviceMac,
                                "", String.valueOf(errorCode));
                    } else {
                        param = new ApiHAParam("3", "upgradeOta", deviceMac);
                    }
                    ApiHAManager.reportJsApi(param);
                }
            }
        });
    }

}
