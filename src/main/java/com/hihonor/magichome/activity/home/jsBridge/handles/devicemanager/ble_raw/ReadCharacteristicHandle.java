/*
 * Serves a script-side request to read one BLE characteristic of the device this handler was built
 * for. handle checks the Bluetooth switch, parses serviceUUID, chrctUUID and uuidType from the
 * JSON text, and checks the device's link state. It then blocks on the read future and answers
 * through the callback with status, msg and the value as hex text under data. The owner sets
 * stopped through setStopped, and handle reads it once, just before the read. Analytics events are
 * reported with stage "1" on entry, "2" on failures and "3" on success.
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
import com.hihonor.devicemanager.RemoteCallableFuture;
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
 * Bridge handler that reads a BLE characteristic and returns its value as a hex string.
 */
public class ReadCharacteristicHandle extends BridgeHandler {

    private static final String TAG = ReadCharacteristicHandle.class.getSimpleName();
    public final String serviceUuidKey = "serviceUUID";
    public final String chrctUuidKey = "chrctUUID";
    public final String uuidTypeKey = "uuidType";

    /**
     * Key under which the hex value is returned in the reply; the read request itself carries no
     * data field.
     */
    public final String dataKey = "data";
    public Activity activity;

    /**
     * The raw deviceId drives the device lookup, the link check and the read; getDevIdByName maps
     * it only for the link-state reports.
     */
    public String deviceId;

    public String productId;
    /**
     * Set from outside through setStopped; if it is true at the check just before the read, the
     * request ends without any reply.
     */
    public boolean stopped;

    public ReadCharacteristicHandle(String deviceId, Activity activity, String productId) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // The switch test applies only to products flagged by needCheckBlePermissionAndSwitch;
        // other products go on with Bluetooth off and may fail later with
        // BLUETOOTH_STATE_IS_NOT_ON_ERROR, which gets the same reply code.
        if (DeviceDetailPermissionRequestHelper.needCheckBlePermissionAndSwitch(productId) && !DeviceDetailPermissionRequestHelper.isBluetoothSwitchOn()) {
            LogUtil.info(TAG, "ReadCharacteristicHandle fail, bt switch not open or no permission");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            return;
        }
        // Stage "1" marks the attempt; every later report uses "2" with a reason and code, or "3"
        // on success.
        ApiHAManager.reportEvent(new ApiHAParam("1", "readCharacteristic", productId));

        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            ApiHAManager.reportEvent(new ApiHAParam("2", "readCharacteristic", productId, "jsonObject is null", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        String serviceUuid;
        String chrctUuid;
        int uuidType;
        try {
            serviceUuid = requestJsonObject.getString(serviceUuidKey);
            chrctUuid = requestJsonObject.getString(chrctUuidKey);
            // getIntValue gives 0 when uuidType is absent, while a non-numeric string raises
            // NumberFormatException; that case gets the same invalid-argument reply as a JSON
            // error.
            uuidType = requestJsonObject.getIntValue(uuidTypeKey);
        } catch (JSONException e) {
            LogUtil.error(TAG, "FastJson parseObject error,the reason is JSONException");
            ApiHAManager.reportEvent(new ApiHAParam("2", "readCharacteristic", productId, "FastJson parseObject error,the reason is JSONException", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        } catch (NumberFormatException ne) {
            LogUtil.error(TAG, "FastJson parseObject error,the reason is NumberFormatException");
            ApiHAManager.reportEvent(new ApiHAParam("2", "readCharacteristic", productId, "FastJson parseObject error,the reason is NumberFormatException", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        // Both UUIDs must be non-empty; uuidType is not range-checked here and goes straight into
        // the Characteristic.
        if (StringUtil.isEmpty(serviceUuid) || StringUtil.isEmpty(chrctUuid)) {
            LogUtil.error(TAG, "serviceUUID or chrctUUID is null");
            ApiHAManager.reportEvent(new ApiHAParam("2", "readCharacteristic", productId, "serviceUUID or chrctUUID is null", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        Characteristic chrctInfo = new Characteristic(serviceUuid, chrctUuid, uuidType);
        // Stays empty if no future or no bytes come back, so the caller then still receives
        // SUCCESS with an empty data string.
        String value = "";
        boolean isLinkSuccess = true;
        try {
            String deviceIdNew = AppProxyUtil.getInstance().getDevIdByName(context, deviceId);
            HAdmLink.reportLinkApiCallSimple(deviceIdNew, "getLinkState");
            Device device = DeviceProfileManager.getInstance(activity).getDeviceById(deviceId);
            // Only a found device whose link is not LINK_SUCCESS clears isLinkSuccess; a null
            // device leaves it true, so the read is still attempted.
            if ((device != null && device.getLinkState(deviceId) != LinkState.LINK_SUCCESS)) {
                isLinkSuccess = false;
                HAdmLink.reportLinkApiSuccSimple(deviceIdNew, "getLinkState");
            } else {
                HAdmLink.reportLinkFailSimple(deviceIdNew, "getLinkState", "", "device == null or ble not link success");
            }

            // This exit logs and reports the event but never calls function, so the script side
            // gets no answer for this request.
            if (stopped || (!isLinkSuccess)) {
                LogUtil.info(TAG, "activity is onStop or ble not link success");
                ApiHAManager.reportEvent(new ApiHAParam("2", "readCharacteristic", productId, "activity is onStop or ble not link success"));
                return;
            }

            RemoteCallableFuture<byte[]> future = DeviceProfileManager.getInstance(context).readCharacteristic(deviceId, chrctInfo);

            byte[] bytes = null;
            if (null != future) {
                // get() blocks the calling thread until the read completes; an interrupt while
                // waiting lands in the InterruptedException branch below.
                bytes = future.get();
            }
            if (null != bytes) {
                value = HexUtils.byteToHex(bytes);
            }
            // The reply holds status and msg taken from JsErrorCode.SUCCESS, plus the hex text of
            // the read bytes under data.
            JSONObject result = new JSONObject();
            JsErrorCode jsErrorCode = JsErrorCode.SUCCESS;
            result.put("status", jsErrorCode.getErrorCode());
            result.put("msg", jsErrorCode.getErrorMsg());
            result.put(dataKey, value);
            LogUtil.info(TAG, "read success");
            ApiHAManager.reportEvent(new ApiHAParam("3", "readCharacteristic", productId));
            // A null callback still counts the read as a success in analytics; only the reply is
            // skipped.
            if (null != function) {
                function.call(result);
            }

        } catch (DeviceException e) {
            LogUtil.error(TAG, "controlDevice error: " + e.getMessage());
            // Offline is matched by numeric code and the other cases by enum identity;
            // auth-invalid and session timeout both reply as offline, and only a Bluetooth-off
            // error maps to BT_SWITCH_OFF.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                ApiHAManager.reportEvent(new ApiHAParam("2", "readCharacteristic", productId, "NO_DEVICE_ONLINE_ERROR", "-103"));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                ApiHAManager.reportEvent(new ApiHAParam("2", "readCharacteristic", productId, "BLE_DEVICE_AUTH_CODE_INVALID", String.valueOf(e.getErrorCode().getErrorCode())));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                // The dialog is posted to the UI thread and skipped when the activity is finishing
                // or destroyed.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(() -> showAuthDialog());
                }
            } else if (e.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                ApiHAManager.reportEvent(new ApiHAParam("2", "readCharacteristic", productId, "NEARBY_OPENSESSION_TIMEOUT", String.valueOf(e.getErrorCode().getErrorCode())));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                // Only a DeviceDetailActivity host is told that the connect attempt has ended;
                // other hosts just get the offline reply.
                if (activity instanceof DeviceDetailActivity && activity != null &&
                        !activity.isFinishing() && !activity.isDestroyed()) {
                    ((DeviceDetailActivity) activity).onConnectFinished();
                }
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                ApiHAManager.reportEvent(new ApiHAParam("2", "readCharacteristic", productId, "BLUETOOTH_STATE_IS_NOT_ON_ERROR", String.valueOf(e.getErrorCode().getErrorCode())));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            } else {
                ApiHAManager.reportEvent(new ApiHAParam("2", "readCharacteristic", productId, "HONORCONNECT_DEV_FAIL", String.valueOf(e.getErrorCode().getErrorCode())));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }
        } catch (InterruptedException error) {
            // An interrupted wait on the read future is answered as a general device failure.
            ApiHAManager.reportEvent(new ApiHAParam("2", "readCharacteristic", productId, "InterruptedException: " + error.getMessage()));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            LogUtil.error(TAG, "InterruptedException error:" + error);
        }
    }

    /**
     * Shows the invalid-auth dialog for this handler's deviceId on its activity; it is called only
     * from the UI-thread lambda in the auth-invalid branch.
     */
    private void showAuthDialog() {
        DialogUtil.showAuthInvalidDialog(activity, deviceId, null, null);
    }

    /**
     * Called by the owner of the handler; it affects only requests that have not yet passed the
     * stopped check.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }
}
