/*
 * A JS bridge handler that opens a BLE connection for homeId from a list of characteristics sent
 * by the page. Each entry of the characteristics array that has both a service UUID and a
 * characteristic UUID becomes a Characteristic. The list goes to
 * DeviceProfileManager.createBleConnection, and the boolean it returns is sent back as
 * connectionStatus next to a success status. Bad or empty input answers with invalid argument, and
 * a DeviceException is mapped to an offline, Bluetooth-off or device-failure code the same way the
 * control handler does.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;

/**
 * 创建蓝牙连接
 */
public class CreateBleConnectionHandle extends BridgeHandler {
    public static final String TAG = CreateBleConnectionHandle.class.getSimpleName();
    public final String homeId;
    /**
     * Needed only for the auth-invalid dialog, which is skipped when this is null.
     */
    public Activity activity;
    /**
     * JSON keys read from the request and from each characteristic entry.
     */
    public final String characteristicsKey = "characteristics";
    public final String serviceUuidKey = "serviceUUID";
    public final String chrctUuidKey = "chrctUUID";
    public final String uuidTypeKey = "uuidType";

    public CreateBleConnectionHandle(String homeId, Activity activity) {
        this.homeId = homeId;
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction function) {
        JSONObject jsonObject = JsonUtil.parseObject(requestData);
        if (null == jsonObject) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        JSONArray characteristicJsonArray = jsonObject.getJSONArray(characteristicsKey);
        // A missing or empty array is rejected before any parsing is done.
        if (null == characteristicJsonArray || characteristicJsonArray.size() == 0) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        ArrayList<Characteristic> characteristicList = new ArrayList<>();

        try {
            // Each element is parsed again from its toString; null elements, and elements that
            // don't parse to an object, are skipped and not rejected.
            for (Object object : characteristicJsonArray) {
                if (null == object) {
                    continue;
                }

                JSONObject characteristicJsonObject = JsonUtil.parseObject(object.toString());
                if (null == characteristicJsonObject) {
                    continue;
                }

                String serviceUuid = characteristicJsonObject.getString(serviceUuidKey);
                String chrctUuid = characteristicJsonObject.getString(chrctUuidKey);
                // getIntValue gives 0 when uuidType is absent, while a value that can't be turned
                // into an int raises one of the exceptions caught below and fails the whole
                // request.
                int uuidType = characteristicJsonObject.getIntValue(uuidTypeKey);

                // An entry that lacks either UUID is dropped without notice; for example, three
                // entries where one has no chrctUUID give a list of two.
                if (!StringUtil.isEmpty(serviceUuid) && !StringUtil.isEmpty(chrctUuid)) {
                    characteristicList.add(new Characteristic(serviceUuid, chrctUuid, uuidType));
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, " FastJson parseObject error ,the reason is JSONException");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, " FastJson parseObject error ,the reason is NumberFormatException");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        // This covers the case where every entry was dropped, so the device layer is never called
        // with an empty list.
        if (0 == characteristicList.size()) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        try {
            DeviceProfileManager bleConnectInstance = DeviceProfileManager.getInstance(context);
            // A false result is still a success reply, with connectionStatus set to false.
            boolean isConnected = bleConnectInstance.createBleConnection(homeId, characteristicList);

            JSONObject result = new JSONObject();
            result.put("status", JsErrorCode.SUCCESS.getErrorCode());
            result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            result.put("connectionStatus", isConnected);

            if (null != function) {
                function.call(result);
            }
        } catch (DeviceException e) {
            LogUtil.info(TAG, "CreateBleConnectionHandle error: " + e.getMessage());
            // The offline code is matched by its numeric value; the cases after it compare the
            // ErrorCode values directly.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                // 设备离线
                respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                // 授权码不正确，设备离线
                respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);

                // The dialog is posted to the UI thread and is shown only when the activity is
                // still alive.
                if (null != activity && !this.activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.showDeviceAuthInvalidDialog(activity, homeId, null, null);
                        }
                    });
                }
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                // 蓝牙已关闭
                respondWithError(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            } else {
                respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }
        }
    }

    /**
     * Sends a reply holding only status and msg; nothing is sent when the callback is null.
     */
    public final void respondWithError(JsErrorCode jsErrorCode, CallBackFunction callBackFunction) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", jsErrorCode.getErrorCode());
        jsonObject.put("msg", jsErrorCode.getErrorMsg());
        if (null != callBackFunction) {
            callBackFunction.call(jsonObject);
        }
    }
}
