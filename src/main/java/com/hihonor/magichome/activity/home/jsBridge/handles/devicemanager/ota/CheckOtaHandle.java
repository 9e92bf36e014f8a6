/*
 * Answers a JS request for device firmware versions in the scopes the caller names: scope "ota" is
 * filled from the available-version callback and "mcu" from the latest-version callback. It first
 * applies a Bluetooth switch/permission gate and validates the scopes. It then registers a status
 * listener with the OTA manager. Each callback for a requested scope appends an entry to a result
 * array shared by both callbacks, under a static lock. Once the array holds one entry per
 * requested scope, the reply is sent and the listener is unregistered. Failures map device error
 * codes onto JS error codes, with extra activity side effects for two of them.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.CheckOtaOperator;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.deviceota.IDeviceOtaCheckStatus;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Set;

/**
 * 检查OTA版本
 *
 */
public class CheckOtaHandle extends BridgeHandler {

    private static final String TAG = CheckOtaHandle.class.getSimpleName();
    /**
     * Static, so every handler instance and every listener serialise on this one monitor while
     * they touch their result arrays.
     */
    public static final Object lock = new Object();
    public final Activity activity;
    public final String deviceId;

    public final String deviceMac;

    public CheckOtaHandle(String deviceId, Activity activity, String deviceMac) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.deviceMac = deviceMac;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // The request is rejected only when this device needs the Bluetooth check and the switch
        // is off; in that case no usage report is made.
        if (DeviceDetailPermissionRequestHelper.needCheckBlePermissionAndSwitch(deviceMac)
                && !DeviceDetailPermissionRequestHelper.isBluetoothSwitchOn()) {
            LogUtil.logInfo(TAG, "CheckOtaHandle fail, bt switch not open or no permission");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            return;
        }
        // The first field separates the report points: "1" here on entry, "2" with a reason and
        // code on bad scopes, and "3" just before the check starts.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "checkOta", deviceMac));
        LogUtil.logInfo(TAG, "CheckOtaHandle");
        JSONObject result = new JSONObject();
        Set<String> scopes = CheckOtaOperator.parseScope(data);
        // A null or empty scope set ends the request with an invalid-argument reply and an empty
        // result, before any OTA call is made.
        if (scopes == null || scopes.isEmpty()) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "checkOta", deviceMac, "scopes is null,scope invalid", "-101"));
            LogUtil.logWarn(TAG, "scope invalid");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, result, function);
            return;

        }
        ApiHAManager.reportJsApi(new ApiHAParam("3", "checkOta", deviceMac));
        // The listener stays registered until every requested scope has produced an entry.
        DeviceOtaApiManager.getInstance().checkDeviceOtaUpdate(deviceId, new IDeviceOtaCheckStatus() {
            @Override
            public void onVersionAvailable(DeviceVersion version) {
                handleVersionResult("ota", scopes, version, this);

            }

            @Override
            public void onVersionLatest(DeviceVersion version) {
                handleVersionResult("mcu", scopes, version, this);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Offline, invalid auth code and session timeout all reply
                // HONORCONNECT_DEV_OFFLINE; Bluetooth off replies HONORCONNECT_BT_SWITCH_OFF; any
                // other code replies HONORCONNECT_DEV_FAIL.
                if (errorCode == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
                } else if (errorCode == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID.getErrorCode()) {
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
                    // The reset dialog is posted to the UI thread, and only when the activity
                    // exists and is neither finishing nor destroyed.
                    if ((activity != null) && (!activity.isFinishing() && !activity.isDestroyed())) {
                        activity.runOnUiThread(this::showDeviceResetDialog);
                    }
                } else if (errorCode == ErrorCode.NEARBY_OPENSESSION_TIMEOUT.getErrorCode()) {
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
                    // On session timeout, only a live DeviceDetailActivity is told that its
                    // connection attempt has finished; any other activity gets just the reply.
                    if (activity instanceof DeviceDetailActivity) {
                        DeviceDetailActivity deviceDetailActivity = (DeviceDetailActivity) activity;
                        if ((!activity.isFinishing() && !activity.isDestroyed())) {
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

            public final void handleVersionResult(String scope, Set<String> scopes,
                                                  DeviceVersion version, IDeviceOtaCheckStatus status) {
                // A callback for a scope the caller did not request adds nothing and does not
                // count toward completion. For example, with scopes {"ota"}, an onVersionLatest
                // call is only logged.
                if (!scopes.contains(scope)) {
                    LogUtil.logInfo(TAG, "not contains scope :" + scope);
                    return;
                }
                synchronized (lock) {
                    // The array is created lazily inside the result object that this request's
                    // callbacks share.
                    JSONArray results = result.getJSONArray("result");
                    if (results == null) {
                        results = new JSONArray();
                        result.put("result", results);
                    }
                    JSONObject temp = new JSONObject();
                    temp.put("type", scope);
                    // A null version still adds an entry holding only its type, so it still counts
                    // toward completion.
                    if (version != null) {
                        temp.put("version", version.getVersion());
                        temp.put("description", version.getDescription());
                    }
                    results.add(temp);
                    // Completion is decided by count. With scopes {"ota","mcu"}, the first
                    // callback brings the size to 1 and waits; the second brings it to 2 and sends
                    // both entries in one reply.
                    if (results.size() == scopes.size()) {
                        LogUtil.logDebug(TAG, "get all version: " + result.toJSONString());
                        respondWithError(JsErrorCode.SUCCESS, result, function);
                        // Removes this listener from the OTA manager once the full reply has gone
                        // out.
                        DeviceOtaApiManager.getInstance().unRegisterOtaCheckUpdateListener(deviceId, status, null);
                    }
                }
            }

        });
    }
}
