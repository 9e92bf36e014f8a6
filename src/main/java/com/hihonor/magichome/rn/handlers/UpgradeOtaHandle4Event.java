/*
 * Starts an OTA upgrade for the handler's device and streams its progress and status to the web
 * page as "otaUpgradeStatusChanged" events. handleEvent looks up the device info and product id
 * and fails with HONORCONNECT_DEV_FAIL if either is missing. It then calls
 * DeviceOtaApiManager.updateDeviceOta with a listener and at once answers SUCCESS on the plain
 * callback. Listener failures map device error codes to JS error codes, and some also show a reset
 * dialog or tell DeviceDetailActivity that connecting finished. One JSONObject is shared by the
 * initial answer, every event and every failure response.
 */
package com.hihonor.magichome.rn.handlers;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota.UpgradeOtaHandle;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.deviceota.IDeviceOtaUpdateStatus;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class UpgradeOtaHandle4Event extends BridgeHandlerForEvent {
    /**
     * The tag comes from UpgradeOtaHandle, so these logs appear under that class's name.
     */
    private static final String TAG = UpgradeOtaHandle.class.getSimpleName();

    private final Activity activity;
    private final String deviceId;
    private final String traceId;

    public UpgradeOtaHandle4Event(String deviceId, Activity activity, String traceId) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.traceId = traceId;
    }

    /**
     * Does nothing; all work is done in handleEvent, which also receives the event callback.
     */
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
    }

    @Override
    public void handleEvent(Context context, String data, CallBackFunction function, EventCallBackFunction eventFunc) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "upgradeOta", traceId));
        LogUtil.logInfo(TAG, "UpgradeOtaHandle");
        // This object is reused and never cleared. For example, after a progress event with
        // otaProgress 40, a later status event overwrites "type" and adds "otaStatusCode" but
        // still carries otaProgress 40.
        JSONObject jsonObject = new JSONObject();
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(activity, deviceId, false, false);
        if (deviceInfo == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "upgradeOta", traceId,
                    "deviceInfo null"));
            LogUtil.logWarn(TAG, "deviceInfo null");
            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, jsonObject, function);
            return;
        }
        // Without a product id the OTA request cannot be issued, so a missing one is treated like
        // missing device info.
        final String prodId = deviceInfo.getProdId();
        if (StringUtil.isNullOrEmpty(prodId)) {
            LogUtil.logWarn(TAG, "prodId null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "upgradeOta", traceId,
                    "prodId null"));
            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, jsonObject, function);
            return;
        }
        // The listener below may answer the plain callback again in onFail, after the SUCCESS sent
        // at the end of this method.
        DeviceOtaApiManager.getInstance().updateDeviceOta(deviceId, prodId, new IDeviceOtaUpdateStatus() {
            @Override
            public void onOtaProgressChanged(int progress) {
                LogUtil.logInfo(TAG, "onOtaProgressChanged progress:" + progress);
                jsonObject.put("type", "otaProgressChanged");
                jsonObject.put("otaProgress", progress);
                sendEventResult("otaUpgradeStatusChanged", JsErrorCode.SUCCESS, jsonObject, eventFunc);

            }

            @Override
            public void onOtaStatusChanged(int status) {
                LogUtil.logInfo(TAG, "onOtaStatusChanged :" + status);
                jsonObject.put("type", "otaStatusChanged");
                jsonObject.put("otaStatusCode", status);
                // Stage "3" is reported on every status change, before the terminal checks below
                // add their own report.
                ApiHAManager.reportJsApi(new ApiHAParam("3", "upgradeOta", traceId));
                sendEventResult("otaUpgradeStatusChanged", JsErrorCode.SUCCESS, jsonObject, eventFunc);
                // Time-out, success and failure are terminal: the listener removes itself, so no
                // further events are sent. Time-out and failure are then reported as stage "2"
                // with the status number, and success as stage "3".
                if (OTAStatus.TIME_OUT.getValue() == status || OTAStatus.UPGRADE_SUCCESS.getValue() == status
                        || OTAStatus.UPGRADE_FAIL.getValue() == status) {
                    DeviceOtaApiManager.getInstance().unRegisterOtaUpdateListener(deviceId, this, null);
                    if(OTAStatus.TIME_OUT.getValue() == status || OTAStatus.UPGRADE_FAIL.getValue() == status){
                        ApiHAManager.reportJsApi(new ApiHAParam("2", "upgradeOta", traceId,
                                "", String.valueOf(status)));
                    }else{
                        ApiHAManager.reportJsApi(new ApiHAParam("3", "upgradeOta", traceId));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtil.logInfo(TAG, "upgrade ota fail errorCode:" + errorCode + " errorMsg:" + errorMsg);
                // 102: an upgrade is already running
                if (errorCode == 102) {
                    // An upgrade already in progress is answered as SUCCESS with type
                    // "isUpgrading" rather than as an error.
                    jsonObject.put("type", "isUpgrading");
                    respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "upgradeOta", traceId));
                    return;
                }
                // Offline, invalid auth code and session time-out all map to
                // HONORCONNECT_DEV_OFFLINE; Bluetooth off maps to HONORCONNECT_BT_SWITCH_OFF; any
                // other code maps to HONORCONNECT_DEV_FAIL.
                if (errorCode == (ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode())) {
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "upgradeOta", traceId,
                            "NO_DEVICE_ONLINE_ERROR"));
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, jsonObject, function);
                }else if(errorCode == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID.getErrorCode()){
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "upgradeOta", traceId,
                            "BLE_DEVICE_AUTH_CODE_INVALID"));
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, jsonObject, function);
                    // The reset dialog is shown only while the activity is alive, and it is posted
                    // with runOnUiThread so it is built on the UI thread whatever thread calls
                    // onFail.
                    if(!activity.isFinishing() && !activity.isDestroyed()) {
                        LogUtil.logInfo(TAG, "showDeviceWasResetDialog");
                        activity.runOnUiThread(() -> showDeviceResetDialog());
                    }
                }else if(errorCode == ErrorCode.NEARBY_OPENSESSION_TIMEOUT.getErrorCode()){
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "upgradeOta", traceId,
                            "NEARBY_OPENSESSION_TIMEOUT"));
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, jsonObject, function);
                    // onConnectFinished is called only when the host is a live
                    // DeviceDetailActivity; other hosts just get the error response.
                    if(activity instanceof DeviceDetailActivity){
                        DeviceDetailActivity deviceDetailActivity = (DeviceDetailActivity) activity;
                        if(!activity.isFinishing() && !activity.isDestroyed()) {
                            deviceDetailActivity.onConnectFinished();
                        }
                    }
                } else if (errorCode == (ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR.getErrorCode())) {
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "upgradeOta", traceId,
                            "BLUETOOTH_STATE_IS_NOT_ON_ERROR"));
                    respondWithError(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, jsonObject, function);
                } else {
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "upgradeOta", traceId,
                            "HONORCONNECT_DEV_FAIL"));
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, jsonObject, function);
                }
            }
        });
        // This answer is sent as soon as updateDeviceOta returns; progress and outcome reach the
        // page through the event callback.
        respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
    }

    /**
     * This is a method reference target for the UI-thread post in onFail; it needs the activity
     * and deviceId fields.
     */
    private void showDeviceResetDialog(){
        BusinessDialogUtil.showDeviceWasResetDialog(activity, deviceId, null, null);
    }
}
