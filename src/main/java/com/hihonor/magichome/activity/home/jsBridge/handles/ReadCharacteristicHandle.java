/*
 * Reads one BLE characteristic for a JS page and returns its bytes as a hex string. handle parses
 * the JSON params into a service UUID, a characteristic UUID and a UUID type, and builds a
 * Characteristic from them. It then asks DeviceProfileManager to read that characteristic for the
 * deviceId given at construction and blocks on the returned future. Every outcome goes to the
 * callback as a JSON object with status and msg; the data field is added only on success. Device
 * errors are mapped to JS error codes, and an invalid auth code also opens a dialog on the
 * activity's UI thread.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.RemoteCallableFuture;
import com.hihonor.hwddmp.connection.util.HexUtils;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 第三方服务JS根据BLE设备的ServiceUUID和CharacteristicUUID读取设备数据
 */
public class ReadCharacteristicHandle extends BridgeHandler {

    // Js服务UUID
    public final String serviceUuidKey = "serviceUUID";

    // Js特征值UUID
    public final String chrctUuidKey = "chrctUUID";

    // Js特征UUID类型
    public final String uuidTypeKey = "uuidType";

    // Js数据字段
    public final String dataKey = "data";

    public static final String TAG = ReadCharacteristicHandle.class.getSimpleName();

    // 读取数据的设备标识
    public String deviceId;

    // 用于在UI线程弹窗
    public Activity activity;

    /**
     * deviceId and activity are fixed for each handler instance. activity may be null; in that
     * case the auth-code dialog is skipped and only the JS reply is sent.
     */
    public ReadCharacteristicHandle(String deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String params, final CallBackFunction function) {
        // A null parse result ends with invalid argument before any field is read or any device
        // call is made.
        JSONObject requestJsonObject = JsonUtil.parseObject(params);
        if (requestJsonObject == null) {
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        String serviceUUID;
        String chrctUUID;
        int uuidType;
        try {
            serviceUUID = requestJsonObject.getString(serviceUuidKey);
            chrctUUID = requestJsonObject.getString(chrctUuidKey);
            // getIntValue returns a primitive, so a missing uuidType becomes 0 rather than an
            // error. A value that can't be converted throws, and the catch blocks below reply with
            // invalid argument.
            uuidType = requestJsonObject.getIntValue(uuidTypeKey);
        } catch (JSONException e) {
            LogUtil.error(TAG, " FastJson parseObject error ,the reason is JSONException");
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, " FastJson parseObject error ,the reason is NumberFormatException");
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        // Both UUIDs are required. uuidType is passed on unchecked, including the default 0.
        if (StringUtil.isEmpty(serviceUUID) || StringUtil.isEmpty(chrctUUID)) {
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        Characteristic ch = new Characteristic(serviceUUID, chrctUUID, uuidType);

        try {
            // future.get blocks the calling thread until the read finishes. A null future is
            // treated as no data and is still reported as success.
            RemoteCallableFuture<byte[]> future = DeviceProfileManager.getInstance(context).readCharacteristic(deviceId, ch);
            byte[] data = null;
            if (future != null) {
                data = future.get();
            }
            // An empty string stands for no bytes, so the JS side always gets a data field on a
            // successful reply.
            String dataHex = "";
            if (data != null) {
                dataHex = HexUtils.byteToHex(data);
            }
            JSONObject result = new JSONObject();
            result.put("status", JsErrorCode.SUCCESS.getErrorCode());
            result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            result.put(dataKey, dataHex);
            if (function != null) {
                function.call(result);
            }
        } catch (DeviceException error) {
            LogUtil.info(TAG, "controlDevice error: " + error.getMessage());
            // The offline case compares numeric codes. The other branches compare the ErrorCode
            // value itself.
            if (error.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                respond(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
            } else if (error.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                // 蓝牙设备鉴权码失效
                respond(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                // JS gets the offline status as for an offline device. The dialog is posted to the
                // UI thread because handle may run on another thread, and it is shown only while
                // the activity is still alive.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(() -> DialogUtil.showAuthCodeInvalidDialog(activity, deviceId, null, null));
                }
            } else if (error.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                respond(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            } else {
                respond(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }
        } catch (InterruptedException error) {
            // An interrupted wait is reported as a general device failure, with no data field.
            respond(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            LogUtil.info(TAG, "InterruptedException error: " + error);
        }
    }

    /**
     * Shared error reply carrying only status and msg. If the callback is null the reply is
     * dropped without notice.
     */
    public final void respond(JsErrorCode code, final CallBackFunction function) {
        JSONObject result = new JSONObject();
        result.put("status", code.getErrorCode());
        result.put("msg", code.getErrorMsg());
        if (function != null) {
            function.call(result);
        }
    }
}
