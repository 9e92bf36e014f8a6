/*
 * Sets one property on the device for a JS page. handle reads serviceId from the top level of the
 * JSON params and propertyId and propertyValue from a nested property object. After validation it
 * calls DeviceProfileManager.setDeviceProperty for the deviceId given at construction. The
 * DeviceCallback answers asynchronously: onSuccess replies SUCCESS, and onFail maps error code
 * strings to JS codes. An invalid auth code also shows a dialog on the activity's UI thread. Every
 * reply goes through respond with only status and msg.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 设置设备属性
 */
public class SetDevicePropertyHandle extends BridgeHandler {

    public static final String TAG = SetDevicePropertyHandle.class.getSimpleName();

    // 控制设备的设备标识
    public String deviceId;

    // 当前上下文
    public Activity activity;

    public SetDevicePropertyHandle(String deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String params, final CallBackFunction function) {
        // The full params, property values included, are logged at info level.
        LogUtil.info(TAG, "update DeviceProperty requestData:" + params);
        JSONObject requestJsonObject = JsonUtil.parseObject(params);
        if (requestJsonObject == null) {
            LogUtil.info(TAG, "update DeviceProperty requestJsonObject is null");
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        String serviceId = requestJsonObject.getString("serviceId");

        // A missing property object, or one that isn't an object, stops here with invalid
        // argument.
        JSONObject propertyObj = requestJsonObject.getJSONObject("property");
        if (propertyObj == null) {
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        String propertyId = propertyObj.getString("propertyId");
        // The value stays an Object, so numbers, strings, booleans or nested objects pass through
        // unchanged. Only null is rejected below; for example, propertyValue 0 or false is
        // accepted.
        Object value = propertyObj.get("propertyValue");

        if (StringUtil.isEmpty(serviceId) || StringUtil.isEmpty(propertyId) || value == null) {
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // The reply is not sent here; it comes later from onSuccess or onFail, on whatever thread
        // the manager uses.
        DeviceProfileManager.getInstance(context).setDeviceProperty(deviceId, serviceId, propertyId, value, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean objResult) {
                LogUtil.info(TAG, "update DeviceProperty onSuccess");
                respond(JsErrorCode.SUCCESS, function);
            }

            @Override
            public void onFail(String errorCode, String errStr) {
                LogUtil.info(TAG, "update DeviceProperty onFail errorCode" + errorCode);
                // errorCode arrives as a string, so each known code is compared in text form. Here
                // the numeric code is turned into text; the next two branches use String.valueOf
                // of the ErrorCode value itself.
                if (TextUtils.equals(ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode() + "", errorCode)) {
                    respond(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID))) {
                    // 蓝牙设备鉴权码失效
                    respond(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                    // The dialog is posted to the UI thread because the callback may run on
                    // another thread, and it is shown only while the activity is alive.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.runOnUiThread(() -> DialogUtil.showAuthCodeInvalidDialog(activity, deviceId, null, null));
                    }
                } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR))) {
                    respond(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
                } else {
                    // Any code that matches no branch, null included, becomes a general device
                    // failure.
                    respond(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
                }
            }
        });
    }

    /**
     * Single reply helper, used for validation errors and for both callback results. Replies are
     * dropped when the callback is null.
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
