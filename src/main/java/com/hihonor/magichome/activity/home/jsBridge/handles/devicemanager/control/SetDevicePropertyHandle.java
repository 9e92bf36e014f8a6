/*
 * Handles the JavaScript bridge call that sets one property of one service on a device. handle
 * checks the Bluetooth switch for products that need it, reads serviceId, property.propertyId and
 * property.propertyValue from the JSON, and passes them to PropertyManager.controlDevice. The
 * reply is sent from the DeviceCallback. On success the page gets SUCCESS and the HomeRepository
 * copy of the property is updated. On failure the string error code is mapped to a JsErrorCode,
 * and some codes also act on the hosting Activity.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.shake.PropertyManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class SetDevicePropertyHandle extends BridgeHandler {
    private static final String TAG = "SetDevicePropertyHandle";
    public final String deviceId;
    /**
     * Can be null or another Activity type, so each use checks the type and lifecycle first.
     */
    public final Activity activity;
    public final String productId;

    public SetDevicePropertyHandle(String deviceId, Activity activity, String productId) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        // Products that need Bluetooth fail fast with BT_SWITCH_OFF while the switch is off; no
        // parsing or reporting happens.
        if (DeviceDetailPermissionRequestHelper.needCheckBlePermissionAndSwitch(productId)) {
            if (!DeviceDetailPermissionRequestHelper.isBluetoothSwitchOn()) {
                LogUtil.logInfo(TAG, "SetDevicePropertyHandle fail, bt switch not open or no permission");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callBack);
                return;
            }
        }
        LogUtil.logDebug(TAG, "update DeviceProperty requestData:" + data);
        ApiHAManager.reportJsApi(new ApiHAParam("1", "setDeviceProperty", productId));
        // A null parse result gets INVALID_ARGUMENT first, and the failure is reported after that.
        JSONObject jsonObject = JsonUtil.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logInfo(TAG, "update DeviceProperty requestJsonObject is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "setDeviceProperty", productId,
                    "requestJsonObject is null", "-101"));
            return;
        }

        String serviceId = jsonObject.getString("serviceId");
        JSONObject propertyJsonObject = jsonObject.getJSONObject("property");
        // A missing property object leaves both the id and the value null, and the check below
        // rejects them.
        String propertyId = propertyJsonObject == null ? null : propertyJsonObject.getString("propertyId");
        Object propertyValue = propertyJsonObject == null ? null : propertyJsonObject.get("propertyValue");
        // Expected shape: {"serviceId":"s1","property":{"propertyId":"p1","propertyValue":1}}. An
        // empty serviceId or propertyId, or a missing or JSON-null propertyValue, is rejected. A
        // value of 0 or false is accepted, since only null is checked.
        if (StringUtil.isNullOrEmpty(serviceId) || StringUtil.isNullOrEmpty(propertyId) || propertyValue == null) {
            LogUtil.logInfo(TAG, "serviceId or propertyId or propertyValue is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "setDeviceProperty", productId,
                    "serviceId propertyId propertyValue is null", "-101"));
            return;
        }
        ApiHAManager.reportJsApi(new ApiHAParam("3", "setDeviceProperty", productId));
        // Writes 0 to the PREF_DEV_CONTROL_SOURCE preference before each control call, so other
        // readers of that preference see the new value.
        PrefManager.putIntPref(HonorApplication.getAppContext(), PrefType.PREF_DEV_CONTROL_SOURCE, 0);
        // propertyValue keeps the type fastjson gave it and is passed on unchanged, unlike the int
        // conversion done for batch control in ControlDeviceHandle.
        PropertyManager.getInstance().controlDevice(deviceId, serviceId, propertyId, propertyValue, "control_h5",
                new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        LogUtil.logInfo(TAG, "update DeviceProperty onSuccess");
                        // The reply goes out first, and the repository copy is then set to the
                        // same serviceId, propertyId and value.
                        SetDevicePropertyHandle.this.respondWithErrorCode(JsErrorCode.SUCCESS, callBack);
                        HomeRepository.getInstance(context).updateDevicePropertyByNodeId(deviceId,
                                serviceId, propertyId, propertyValue);
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.logInfo(TAG, "update DeviceProperty onFail errorCode" + errorCode);
                        // errorCode arrives as a string, so each known code is compared by its
                        // text form; here the constant's numeric code is turned into text by
                        // string concatenation.
                        if (TextUtils.equals("" + ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode(), errorCode)) {
                            respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBack);
                        } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID))) {
                            respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBack);
                            if (activity != null && !activity.isFinishing()
                                    && !activity.isDestroyed()) {
                                // Posted with runOnUiThread so the reset dialog is shown on the
                                // main thread, because the thread this callback runs on is not
                                // fixed here.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.logInfo(TAG, "showDeviceWasResetDialog");
                                        BusinessDialogUtil.showDeviceWasResetDialog(activity, deviceId, null, null);
                                    }
                                });
                            }
                        } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.NEARBY_OPENSESSION_TIMEOUT.getErrorCode()))) {
                            respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBack);
                            // Only a live DeviceDetailActivity is told the connect attempt
                            // finished.
                            if (activity instanceof DeviceDetailActivity
                                    && !activity.isFinishing() && !activity.isDestroyed()) {
                                ((DeviceDetailActivity) activity).onConnectFinished();
                            }
                        } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR))) {
                            respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callBack);
                        } else if (TextUtils.equals(errorCode, "202003") || TextUtils.equals(errorCode, "201011")) {
                            LogUtil.logInfo(TAG, "SetDevicePropertyHandle token expired");
                            if (activity instanceof DeviceDetailActivity
                                    && !activity.isFinishing() && !activity.isDestroyed()) {
                                try {
                                    Device device = DeviceProfileManager.getInstance(activity).getDeviceById(deviceId);
                                    PubImpiUtils.startH5AccountExpActivity(activity, device.getPartnerId());
                                } catch (DeviceException ex) {
                                    // A failed device lookup is only logged; the reply below still
                                    // goes out.
                                    LogUtil.logInfo(TAG, "SetDevicePropertyHandle DeviceException:" + ex.getMessage());
                                }
                            } else {
                                LogUtil.logInfo(TAG, "SetDevicePropertyHandle mActivity isDestroyed");
                            }
                            respondWithErrorCode(JsErrorCode.HONORCONNECT_THR_TOKEN_EXPIRED, callBack);
                        } else {
                            // Any unrecognised code, including null, becomes DEV_FAIL.
                            respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBack);
                        }
                    }
                });
    }
}
