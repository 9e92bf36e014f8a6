/*
 * Handles the JavaScript bridge call that sends a batch of actions to one device. handle parses
 * the request as a map from key to list of Action and turns numeric input values into ints through
 * the normalize methods. It then passes the map to DeviceProfileManager.controlDevices and returns
 * the result map, plus status and msg, to the page. A DeviceException is mapped to a JsErrorCode,
 * and some codes also act on the hosting Activity: they end the connect state, show a reset dialog
 * or open an account page.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ActionData;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * One instance is bound to one device, product and Activity, and handle reuses them on every call.
 */
public class ControlDeviceHandle extends BridgeHandler {
    private static final String TAG = "ControlDeviceHandle";

    public final String deviceId;
    public final String productId;
    /**
     * May be null or not a DeviceDetailActivity, so each branch below checks the type and
     * lifecycle before using it.
     */
    public final Activity activity;

    public ControlDeviceHandle(String deviceId, String productId, Activity activity) {
        this.deviceId = deviceId;
        this.productId = productId;
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        // For products that need Bluetooth, the call stops early with BT_SWITCH_OFF while the
        // switch is off, before anything is parsed or reported.
        if (DeviceDetailPermissionRequestHelper.needCheckBlePermissionAndSwitch(productId)) {
            if (!DeviceDetailPermissionRequestHelper.isBluetoothSwitchOn()) {
                LogUtil.logInfo(TAG, "ControlDeviceHandle fail, bt switch not open or no permission");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callBack);
                return;
            }
        }
        ApiHAManager.reportJsApi(new ApiHAParam("1", "controlDevice", productId));
        LogUtil.logDebug(TAG, "control device with services requestData:" + data);
        // Filled only on success; this is the object callBack receives at the end of the method.
        JSONObject jsonObject = new JSONObject();
        try {
            Map<String, List<Action>> map = null;
            Gson gson = new Gson();
            // The anonymous subclass keeps the generic Map<String, List<Action>> type at runtime,
            // so Gson builds Action objects rather than plain maps.
            Type type = new GsonUtil.MyTypeToken<Map<String, List<Action>>>() {
            }.getType();
            Object obj;
            try {
                obj = gson.fromJson(data, type);
            } catch (JsonSyntaxException e) {
                LogUtil.logWarn(TAG, "control device with services json exception，", e.getMessage());
                obj = null;
            }
            // Gson returns null for null or empty input, so that case also ends with a null map.
            if (obj instanceof Map) {
                map = (Map<String, List<Action>>) obj;
            } else {
                LogUtil.logInfo(TAG, "control device with services requestData :not map");
            }

            if (map == null) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "controlDevice", productId,
                        "svcIdPropertyIds is null", "-101"));
                LogUtil.logInfo(TAG, "control device with services request json is null");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
                return;
            }

            // Values are rewritten in place before sending, e.g. an input value 26.0 becomes the
            // Integer 26.
            normalizeActionMap(map);

            ApiHAManager.reportJsApi(new ApiHAParam("3", "controlDevice", productId));
            LogUtil.logInfo(TAG, "control device with services requestData:" + map.size());
            Map<String, List<Action>> resultMap
                    = DeviceProfileManager.getInstance(context).controlDevices(deviceId, map, "control_h5");
            if (resultMap == null || resultMap.size() == 0) {
                LogUtil.logInfo(TAG, "control device with services，action map is null");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBack);
            } else {
                LogUtil.logInfo(TAG, "control device success");
                // Round-trips through fastjson to turn the Action lists into a JSONObject. status
                // and msg are then added at the top level, so a result key named status or msg
                // would be replaced.
                jsonObject = JSON.parseObject(JSON.toJSONString(resultMap));
                jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            }
        } catch (DeviceException e) {
            LogUtil.logInfo(TAG, "control device with services error. " + e.getErrorCode());
            // Offline, session-timeout and reset-auth errors all answer DEV_OFFLINE; they differ
            // only in the extra work done on the Activity.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBack);
            } else if (e.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBack);
                // Only a live DeviceDetailActivity is told the connect attempt ended; any other
                // host just gets the reply.
                if (activity instanceof DeviceDetailActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                    ((DeviceDetailActivity) activity).onConnectFinished();
                }
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBack);
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Posted through runOnUiThread so the dialog is shown on the main thread,
                    // whichever thread handle runs on.
                    activity.runOnUiThread(new InnerClassUtil.InnerRunnable() {
                        @Override
                        public void run() {
                            BusinessDialogUtil.showDeviceWasResetDialog(activity, deviceId, null, null);
                        }
                    });
                }
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callBack);
            } else if (e.getErrorCode() == ErrorCode.CANCEL_GRANT_FAILURE
                    || e.getErrorCode() == ErrorCode.RT_OVERDUE) {
                LogUtil.logInfo(TAG, "ControlDeviceHandle token expired");
                if (activity instanceof DeviceDetailActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        Device device = DeviceProfileManager.getInstance(activity).getDeviceById(deviceId);
                        PubImpiUtils.startH5AccountExpActivity(activity, device.getPartnerId());
                    } catch (DeviceException ex) {
                        // A failed device lookup is only logged; the token-expired reply below is
                        // still sent.
                        LogUtil.logInfo(TAG, "ControlDeviceHandle DeviceException:" + ex.getMessage());
                    }
                } else {
                    LogUtil.logInfo(TAG, "ControlDeviceHandle mActivity isDestroyed");
                }
                respondWithErrorCode(JsErrorCode.HONORCONNECT_THR_TOKEN_EXPIRED, callBack);
            } else {
                // Any other device error becomes DEV_FAIL.
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBack);
            }
        }
        // Reached after success and after each handled exception; a null callBack is skipped.
        if (callBack != null) {
            callBack.call(jsonObject);
        }
    }

    /**
     * Visits each entry of the map; only the action lists are used, not the keys.
     */
    public static void normalizeActionMap(Map<String, List<Action>> actionMap) {
        actionMap.forEach(ControlDeviceHandle::normalizeActions);
    }

    /**
     * Null or empty lists are skipped. name is unused here; the two-argument form matches
     * Map.forEach.
     */
    public static void normalizeActions(String name, List<Action> actions) {
        if (ListUtil.isEmpty(actions)) {
            return;
        }
        actions.forEach(ControlDeviceHandle::normalizeAction);
    }

    /**
     * Skips null actions and actions without input data, so those pass through unchanged.
     */
    public static void normalizeAction(Action action) {
        if (action == null) {
            return;
        }
        List<ActionData> list = action.getInData();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        list.forEach(ControlDeviceHandle::normalizeActionData);
    }

    // Numeric values are passed on as integers
    public static void normalizeActionData(ActionData data) {
        // When Gson has read a JSON number as a Double, this turns 26.0 into 26. Fractions are
        // truncated (2.7 becomes 2), and strings, booleans and other non-numbers are left as they
        // are.
        Object obj = data.getValue();
        if (obj instanceof Number) {
            data.setValue(((Number) obj).intValue());
        }
    }
}
