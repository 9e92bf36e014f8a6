/*
 * Opens a BLE connection to a device for a JS request that lists the GATT characteristics to use.
 * handle applies the same Bluetooth switch check as the close path. It then reports "1", parses
 * data and drops the request if the page was marked stopped. Next it turns the characteristics
 * array into Characteristic objects, answering INVALID_ARGUMENT for a null body, an empty array, a
 * parse error or a list with no usable entries. The connection is a blocking call to
 * DeviceProfileManager.createBleConnection, so the reply goes out before handle returns. A
 * DeviceException is mapped to JsErrorCode replies, and for some codes the stored activity shows a
 * reset dialog or ends its connecting state.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;

/**
 * 创建蓝牙连接
 */
public class CreateBleConnectionHandle extends BridgeHandler {
    private static final String TAG = CreateBleConnectionHandle.class.getSimpleName();
    public final String deviceIdHash;

    /**
     * Sent in every usage report this handler makes.
     */
    public String deviceId;

    /**
     * Set from outside through setStopped. When true, handle stops after the "1" report and the
     * parse: it reports "-105" and sends no reply through function.
     */
    public boolean stopped;

    /**
     * Target of the reset dialog and of onConnectFinished; may be null.
     */
    public Activity activity;

    public CreateBleConnectionHandle(String mDeviceIdHash, Activity activity, String deviceId) {
        this.deviceIdHash = mDeviceIdHash;
        this.activity = activity;
        this.deviceId = deviceId;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Key names read from the request body; the expected layout is given on handle.
     */
    public final String characteristicsKey = "characteristics";

    public final String serviceUuidKey = "serviceUUID";

    public final String chrctUuidKey = "chrctUUID";

    public final String uuidTypeKey = "uuidType";

    /**
     * @param context  当前activity
     * @param data     底层传来的数据   requestJsonObject = {"characteristics":[{"serviceUUID":$0,"chrctUUID":$1,"uuidType":$2},...}
     * @param function 回调
     */
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        if (DeviceDetailPermissionRequestHelper.needCheckBlePermissionAndSwitch(deviceId)
                && (!DeviceDetailPermissionRequestHelper.isBluetoothSwitchOn())) {
            LogUtil.logInfo(TAG, "CreateBleConnectionHandle fail, bt switch not open or no permission");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            return;
        }
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                "createBleConnection",
                deviceId));
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (stopped) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "createBleConnection",
                    deviceId,
                    "activity is onStop return",
                    "-105"));
            LogUtil.logInfo(TAG, "activity is onStop return");
            return;
        }
        if (requestJsonObject == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "createBleConnection",
                    deviceId,
                    "requestJsonObject is null",
                    "-101"));
            LogUtil.logInfo(TAG, "requestJsonObject is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        JSONArray characteristicsArray = requestJsonObject.getJSONArray(characteristicsKey);
        // A missing key and an empty array are treated alike: INVALID_ARGUMENT, reported with
        // "-101".
        if (characteristicsArray == null || characteristicsArray.size() == 0) {
            LogUtil.logInfo(TAG, "characteristicsArray is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "createBleConnection",
                    deviceId,
                    "characteristicsArray is null",
                    "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        ArrayList<Characteristic> characteristicList = new ArrayList<>();
        try {
            // Entries are skipped, not rejected, when null, when they do not parse to an object,
            // or when either UUID is missing or empty. Example:
            // [{"serviceUUID":"a","chrctUUID":"b","uuidType":1},{"serviceUUID":"a"}] yields one
            // Characteristic.
            for (Object item : characteristicsArray) {
                if (item == null) {
                    continue;
                }
                // Each item is turned back into text and parsed again, so every element gets the
                // same null handling whatever type fastjson gave it.
                JSONObject singleNode = JsonUtil.parseObject(item.toString());
                if (singleNode == null) {
                    continue;
                }
                String serviceUuid = singleNode.getString(serviceUuidKey);
                String chrctUuid = singleNode.getString(chrctUuidKey);
                // getIntValue gives 0 when uuidType is absent, so a missing type is not an error;
                // a value that cannot be read as a number can throw and is caught below.
                int uuidType = singleNode.getIntValue(uuidTypeKey);

                if (!StringUtil.isNullOrEmpty(serviceUuid) && !StringUtil.isNullOrEmpty(chrctUuid)) {
                    LogUtil.logInfo(TAG, "add characteristic");
                    characteristicList.add(new Characteristic(serviceUuid, chrctUuid, uuidType));
                }
            }
        } catch (JSONException e) {
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is JSONException");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "createBleConnection",
                    deviceId,
                    "FastJson parseObject error ,the reason is JSONException",
                    "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        } catch (NumberFormatException e) {
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is NumberFormatException");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "createBleConnection",
                    deviceId,
                    "FastJson parseObject error ,the reason is NumberFormatException",
                    "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // Reached when every entry was skipped, for example when all of them lacked chrctUUID.
        if (characteristicList.size() == 0) {
            LogUtil.logInfo(TAG, "characteristicList size is 0");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "createBleConnection",
                    deviceId,
                    "characteristicList size is 0",
                    "-101"));
            return;
        }
        try {
            // Runs on the calling thread. A false result is still sent with status SUCCESS, with
            // false as connectionStatus.
            boolean result = DeviceProfileManager.getInstance(context).createBleConnection(deviceIdHash, characteristicList);
            LogUtil.logInfo(TAG, "response success");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            jsonObject.put("connectionStatus", result);
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                    "createBleConnection",
                    deviceId));
            if (function != null) {
                function.call(jsonObject);
            }
        } catch (DeviceException e) {
            LogUtil.logInfo(TAG, "CreateBleConnectionHandle error: " + e.getMessage());
            // The offline case compares int codes, while the later branches compare ErrorCode
            // instances; offline is reported with the fixed "-103".
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        "createBleConnection",
                        deviceId,
                        e.getMessage(),
                        "-103"));
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                // An invalid auth code reaches the page as offline; the dialog follows only when
                // the activity is alive.
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        "createBleConnection",
                        deviceId,
                        e.getErrorCode().getErrorMsg(),
                        e.getErrorCode().getErrorCode() + ""));
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Posted with runOnUiThread so the dialog is built on the UI thread, whichever
                // thread called handle.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BusinessDialogUtil.showDeviceWasResetDialog(getActivity(CreateBleConnectionHandle.this), getDeviceIdHash(CreateBleConnectionHandle.this), null, null);
                    }
                });
            } else if (e.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        "createBleConnection",
                        deviceId,
                        e.getErrorCode().getErrorMsg(),
                        e.getErrorCode().getErrorCode() + ""));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                // instanceof also rules out a null activity. For a live DeviceDetailActivity,
                // onConnectFinished is called directly on the current thread, unlike the dialog.
                if (activity instanceof DeviceDetailActivity) {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    ((DeviceDetailActivity) activity).onConnectFinished();
                }
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        "createBleConnection",
                        deviceId,
                        e.getErrorCode().getErrorMsg(),
                        e.getErrorCode().getErrorCode() + ""));
                // Same JS code as the switch check at the top of handle.
                respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            } else {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        "createBleConnection",
                        deviceId,
                        e.getErrorCode().getErrorMsg(),
                        e.getErrorCode().getErrorCode() + ""));
                // Any other code is answered as a generic failure, with the error's own code and
                // message in the report.
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }
        }
    }

    /**
     * Static accessors the anonymous Runnable uses to read the enclosing instance's fields when it
     * runs.
     */
    public static Activity getActivity(CreateBleConnectionHandle handle){
        return handle.activity;
    }

    public static String getDeviceIdHash(CreateBleConnectionHandle handle){
        return handle.deviceIdHash;
    }
}
