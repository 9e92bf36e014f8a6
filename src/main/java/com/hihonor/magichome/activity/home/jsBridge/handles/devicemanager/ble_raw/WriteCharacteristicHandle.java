/*
 * Serves a script-side request to write hex-encoded bytes to one BLE characteristic of the device
 * this handler was built for. handle checks the Bluetooth switch, parses serviceUUID, chrctUUID,
 * uuidType and data, and converts data from hex. It requires a found device, a cleared stopped
 * flag and LINK_SUCCESS before a synchronous write, whose boolean result becomes SUCCESS or
 * HONORCONNECT_DEV_FAIL. Every reply goes through respondWithErrorCode with only a JsErrorCode, so
 * no data is returned. The owner sets stopped through setStopped, and handle reads it once per
 * request.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.hwddmp.connection.util.HexUtils;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * Bridge handler that writes hex-encoded data to a BLE characteristic.
 */
public class WriteCharacteristicHandle extends BridgeHandler {
    private static final String TAG = WriteCharacteristicHandle.class.getSimpleName();

    public final String serviceUuidKey = "serviceUUID";
    public final String chrctUuidKey = "chrctUUID";
    public final String uuidTypeKey = "uuidType";

    /**
     * Key of the hex string to write; unlike the read handler, it is a required request field
     * here.
     */
    public final String dataKey = "data";

    /**
     * The raw deviceId drives the lookup, both link checks and the write; getDevIdByName maps it
     * only for the link-state reports.
     */
    public final String deviceId;
    public final String productId;

    public Activity activity;
    /**
     * Set through setStopped; if it is true at the check before writing, the request is answered
     * with HONORCONNECT_DEV_FAIL and analytics code -105.
     */
    public boolean stopped;

    public WriteCharacteristicHandle(String deviceId, Activity activity, String productId) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Only products flagged by needCheckBlePermissionAndSwitch are stopped here when Bluetooth
        // is off; others reach the device layer and may fail with BLUETOOTH_STATE_IS_NOT_ON_ERROR,
        // which maps to the same reply.
        if (DeviceDetailPermissionRequestHelper.needCheckBlePermissionAndSwitch(productId) && !DeviceDetailPermissionRequestHelper.isBluetoothSwitchOn()) {
            LogUtil.info(TAG, "WriteCharacteristicHandle fail, bt switch not open or no permission");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            return;
        }
        ApiHAManager.reportEvent(new ApiHAParam("1", "writeCharacteristic", productId));
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "requestJsonObject is null", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        String serviceUuid;
        String chrctUuid;
        int uuidType;
        try {
            serviceUuid = requestJsonObject.getString(serviceUuidKey);
            chrctUuid = requestJsonObject.getString(chrctUuidKey);
            // A missing uuidType becomes 0, while a non-numeric one raises NumberFormatException
            // and is handled like a JSON error.
            uuidType = requestJsonObject.getIntValue(uuidTypeKey);
        } catch (JSONException je) {
            ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "FastJson parseObject error ,the reason is JSONException", "-101"));
            LogUtil.error(TAG, " FastJson parseObject error ,the reason is JSONException");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        } catch (NumberFormatException ne) {
            ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "FastJson parseObject error ,the reason is NumberFormatException", "-101"));
            LogUtil.error(TAG, " FastJson parseObject error ,the reason is NumberFormatException");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        String writeDataStr = requestJsonObject.getString(dataKey);

        // All three strings must be non-empty before any device work starts; each failure reports
        // analytics code -101.
        if (StringUtil.isEmpty(serviceUuid) || StringUtil.isEmpty(chrctUuid) || StringUtil.isEmpty(writeDataStr)) {
            LogUtil.error(TAG, "serviceUUID or chrctUUID or writeData is null");
            ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "serviceUUID or chrctUUID or writeData is null", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        // Each pair of hex characters becomes one byte, so a string such as "0A1B" yields two
        // bytes to write.
        byte[] writeData = HexUtils.hexToBytes(writeDataStr);

        Characteristic chrctInfo = new Characteristic(serviceUuid, chrctUuid, uuidType);

        try {
            Device device;
            String deviceIdNew = AppProxyUtil.getInstance().getDevIdByName(context, deviceId);
            HAdmLink.reportLinkApiCallSimple(deviceIdNew, "getLinkState");
            device = DeviceProfileManager.getInstance(activity).getDeviceById(deviceId);

            // This first link-state read only chooses which report is sent; the checks below
            // decide whether to write and ask for the link state again.
            if ((device != null && device.getLinkState(deviceId) != LinkState.LINK_SUCCESS)) {
                HAdmLink.reportLinkApiSuccSimple(deviceIdNew, "getLinkState");
            } else {
                HAdmLink.reportLinkFailSimple(deviceIdNew, "getLinkState", "", "WriteCharacteristicHandle:device == null or ble not link success");
            }

            // Unlike the read handler, a missing device is answered with HONORCONNECT_DEV_FAIL
            // instead of going on to the device call.
            if (device == null) {
                LogUtil.info(TAG, "device is null");
                ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "device is null"));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
                return;
            }
            // stopped is tested only here, after the lookup, so a request already past this point
            // still writes even if the flag changes later.
            if (stopped) {

                LogUtil.info(TAG, "activity is onStop return");
                ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "activity is onStop return", "-105"));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
                return;
            }
            // The link state is asked again here, so a link lost since the first call is still
            // caught before writing.
            if (device.getLinkState(deviceId) != LinkState.LINK_SUCCESS) {
                LogUtil.info(TAG, "ble not link success");
                ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "ble not link success", "-105"));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
                return;
            }

            // A synchronous write that returns a boolean rather than a future, so this handler has
            // no InterruptedException path.
            boolean status =
                    DeviceProfileManager.getInstance(context).writeDeviceCharacteristic(deviceId, chrctInfo, writeData);

            LogUtil.info(TAG, "writeCharacteristic status : " + status);
            if (status) {
                ApiHAManager.reportEvent(new ApiHAParam("3", "writeCharacteristic", productId));
                respondWithErrorCode(JsErrorCode.SUCCESS, function);
            } else {
                ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "HONORCONNECT_DEV_FAIL"));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }

        } catch (DeviceException e) {
            LogUtil.error(TAG, "writeCharacteristic error: " + e.getMessage());
            // This follows the same mapping as the read handler: offline by numeric code,
            // auth-invalid and session timeout answered as offline with a UI follow-up,
            // Bluetooth-off as BT_SWITCH_OFF, and anything else as HONORCONNECT_DEV_FAIL.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "NO_DEVICE_ONLINE_ERROR", "-103"));
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "BLE_DEVICE_AUTH_CODE_INVALID", String.valueOf(e.getErrorCode().getErrorCode())));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                // The dialog is shown on the UI thread only while the activity is neither
                // finishing nor destroyed.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.showAuthInvalidDialog(activity, deviceId, null, null);
                                }
                            });
                }
            } else if (e.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "NEARBY_OPENSESSION_TIMEOUT", String.valueOf(e.getErrorCode().getErrorCode())));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                // Only a DeviceDetailActivity host is told that the connect attempt has finished.
                if (activity instanceof DeviceDetailActivity && activity != null &&
                        !activity.isFinishing() && !activity.isDestroyed()) {
                    ((DeviceDetailActivity) activity).onConnectFinished();
                }
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "BLUETOOTH_STATE_IS_NOT_ON_ERROR", String.valueOf(e.getErrorCode().getErrorCode())));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            } else {
                ApiHAManager.reportEvent(new ApiHAParam("2", "writeCharacteristic", productId, "HONORCONNECT_DEV_FAIL", String.valueOf(e.getErrorCode().getErrorCode())));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }
        }
    }

    /**
     * Called by the owner; it affects only requests that have not yet reached the stopped check in
     * handle.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }
}
