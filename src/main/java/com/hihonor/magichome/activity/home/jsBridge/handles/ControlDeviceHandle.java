/*
 * A JS bridge handler that sends control actions to devices in the home given as homeId. The
 * request is read with Gson as a map from key to a list of Action and passed to
 * DeviceProfileManager.controlDevice. The map that comes back is turned into a fastjson object,
 * and status and msg are added to it. A DeviceException is mapped to a JS error code; an invalid
 * auth code also shows a dialog on the UI thread when the activity is still alive.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.hmf.services.codec.TypeToken;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 控制设备
 */
@NBSInstrumented
public class ControlDeviceHandle extends BridgeHandler {
    public static final String TAG = ControlDeviceHandle.class.getSimpleName();
    public final String homeId;
    /**
     * Used only to show the auth-invalid dialog; a null here means no dialog.
     */
    public Activity activity;

    public ControlDeviceHandle(String homeId, Activity activity) {
        this.homeId = homeId;
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction function) {
        LogUtil.info(TAG, "control device with services requestData:" + requestData);
        JSONObject result = new JSONObject();
        try {
            Map<String, List<Action>> map = null;
            Gson gson = new Gson();
            // The full generic type is passed so that Gson builds a map of Action lists and not of
            // plain maps.
            Type mapType = new TypeToken<Map<String, List<Action>>>(){}.getType();
            Object object = null;
            try {
                // A syntax error is only logged, which leaves object null so that the map check
                // below answers with invalid argument.
                object = NBSGsonInstrumentation.fromJson(gson, requestData, mapType);
            } catch(JsonSyntaxException e) {
                LogUtil.warn(TAG,"control device with services json exception，",e.getMessage());
            }

            // Any parse result that isn't a Map, such as null for an empty body, leaves map null.
            if (object instanceof Map) {
                map = (Map<String, List<Action>>)object;
            } else {
                LogUtil.info(TAG, "control device with services requestData :not map");
            }

            if (null == map) {
                LogUtil.info(TAG,"control device with services request json is null");
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
                return;
            }

            LogUtil.info(TAG, "control device with services requestData:" + map.size());
            DeviceProfileManager controlInstance = DeviceProfileManager.getInstance(context);
            Map<String, List<Action>> mapActionList = controlInstance.controlDevice(homeId, map);
            // A null or empty result map is reported as a device failure.
            if (null == mapActionList || mapActionList.size() == 0) {
                LogUtil.info(TAG, "control device with services，action map is null");
                respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            } else {
                // The string round trip turns each key of the action map into a top-level field of
                // result. Because status and msg are put afterwards, they override keys of the
                // same name.
                String jsonString = JSON.toJSONString(mapActionList);
                result = JSON.parseObject(jsonString);

                result.put("status", JsErrorCode.SUCCESS.getErrorCode());
                result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            }
        } catch (DeviceException e) {
            LogUtil.info(TAG, "control device with services error. " + e.getErrorCode());

            // Offline is matched by comparing numeric codes, while the other two cases compare the
            // ErrorCode values directly.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                // 设备离线
                respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                // 授权码不正确，设备离线
                respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);

                // The dialog is shown only when the activity is neither finishing nor destroyed,
                // and it is posted to the UI thread because handle may run on another thread.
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

        if (null != function) {
            function.call(result);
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
