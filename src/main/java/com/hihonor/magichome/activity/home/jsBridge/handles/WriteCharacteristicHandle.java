/*
 * Writes a hex-encoded value from the web page to a characteristic of one device and maps the
 * outcome to a JS error code. handle parses the service uuid, the characteristic uuid, the uuid
 * type and the data, and rejects empty fields. It then converts the hex data to bytes and calls
 * writeDeviceCharacteristic on the calling thread. A true or false return maps to SUCCESS or
 * DEV_FAIL. A DeviceException is translated by its error code, and an invalid authorisation code
 * also opens a dialog on the activity.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.hwddmp.connection.util.HexUtils;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * WriteCharacteristicHandle
 *
 */

public class WriteCharacteristicHandle extends BridgeHandler {
    public static final String TAG = WriteCharacteristicHandle.class.getSimpleName();
    public final String deviceId;
    /**
     * Used only to show the invalid-authorisation dialog; if it is null, no dialog is shown.
     */
    public Activity activity;

    /**
     * json key of the service uuid
     */
    public final String serviceUuidKey = "serviceUUID";

    /**
     * json key of the characteristic uuid
     */
    public final String characteristicUuidKey = "chrctUUID";

    /**
     * json key of the uuid type
     */
    public final String uuidTypeKey = "uuidType";

    /**
     * json key of the data
     */
    public final String dataKey = "data";

    public WriteCharacteristicHandle(String deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String requestJson,
        CallBackFunction callback) {
        JSONObject requestJsonObj = JsonUtil.parseObject(requestJson);
        if (null == requestJsonObj) {
            this.sendResult(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }
        String serviceUuid;
        String characteristicUuid;
        int uuidType;
        // Conversion failures surface as JSONException or NumberFormatException, and both answer
        // INVALID_ARGUMENT. A missing uuidType becomes 0 rather than failing.
        try {
            serviceUuid = requestJsonObj.getString(serviceUuidKey);
            characteristicUuid = requestJsonObj.getString(characteristicUuidKey);
            uuidType = requestJsonObj.getIntValue(uuidTypeKey);
        } catch (JSONException e) {
            LogUtil.error(TAG, new String[]{" FastJson parseObject error ,the reason is JSONException"});
            this.sendResult(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, new String[]{" FastJson parseObject error ,the reason is NumberFormatException"});
            this.sendResult(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }
        String data = requestJsonObj.getString(dataKey);
        // Both uuids and the data must be non-empty, while uuidType is not checked. The data
        // string is expected as hex and is converted to bytes only after this check.
        if (StringUtil.isEmpty(serviceUuid)
            || StringUtil.isEmpty(characteristicUuid)
            || StringUtil.isEmpty(data)) {
            this.sendResult(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }

        //hex string to bytes
        byte[] writeByte = HexUtils.hexToBytes(data);

        //SDK parameter
        Characteristic characteristic = new Characteristic(serviceUuid, characteristicUuid,
                uuidType);
        try {
            // The write blocks the calling thread, and its boolean result decides between SUCCESS
            // and DEV_FAIL.
            boolean status = DeviceProfileManager.getInstance(context).writeDeviceCharacteristic(deviceId,
                characteristic, writeByte);
            LogUtil.info(TAG, "writeCharacteristic status : " + status);
            if (status) {
                this.sendResult(JsErrorCode.SUCCESS, callback);
            } else {
                this.sendResult(JsErrorCode.HONORCONNECT_DEV_FAIL, callback);
            }
        } catch (DeviceException e) {
            LogUtil.info(TAG, "writeCharacteristic error: " + e.getMessage());
            // The offline case is matched by comparing numeric codes, while the later cases
            // compare the ErrorCode objects directly.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR
                .getErrorCode()) {
                this.sendResult(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callback);
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                // The page is told the device is offline first. The dialog is shown afterwards on
                // the UI thread, and only while the activity is neither finishing nor destroyed.
                this.sendResult(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callback);
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.showAuthInvalidDialog(WriteCharacteristicHandle.this.activity,
                                deviceId, null, null);

                        }
                    });
                }
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                // A Bluetooth-off error gets its own code so the page can tell it apart from other
                // device failures; every remaining error code becomes DEV_FAIL.
                this.sendResult(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callback);
            } else {
                this.sendResult(JsErrorCode.HONORCONNECT_DEV_FAIL, callback);
            }
        }
    }

    public final void sendResult(JsErrorCode hihonorErrorCode, CallBackFunction callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", hihonorErrorCode.getErrorCode());
        jsonObject.put("msg", hihonorErrorCode.getErrorMsg());
        if (null != callback) {
            callback.call(jsonObject);
        }
    }
}
