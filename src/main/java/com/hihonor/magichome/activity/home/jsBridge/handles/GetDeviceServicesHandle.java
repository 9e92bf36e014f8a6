/*
 * Answers a web page's request for one device's services. The request string is parsed as a map
 * from names to string lists and passed with the device id to the device profile manager. The
 * returned profile is serialized to JSON, and success status and message are added. Device
 * exceptions are mapped to bridge error codes, and an invalid authentication code also opens a
 * dialog on the activity's UI thread.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.hmf.services.codec.TypeToken;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 获取设备服务的handle
 */
public class GetDeviceServicesHandle extends BridgeHandler {
    public static final String TAG = DeviceProfileManager.class.getSimpleName();

    /**
     * Device id fixed at construction; every request this instance serves queries this device.
     */
    public final String deviceId;
    /**
     * May be null; the auth-code dialog is shown only when it is non-null and the activity is
     * neither finishing nor destroyed.
     */
    public Activity activity;

    public GetDeviceServicesHandle(String deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
    }

    /**
     * 获取该设备的属性
     */
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.info(TAG, "get DeviceProperty requestData:" + data);
        JSONObject obj = new JSONObject();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, List<String>>>() {
            }.getType();
            Map<String, List<String>> requestMap = null;
            try {
                // A syntax error is logged and turned into null, so it reaches the
                // invalid-argument reply below instead of escaping; Gson also returns null for a
                // null or empty string.
                requestMap = gson.fromJson(data, type);
            } catch (JsonSyntaxException e) {
                LogUtil.error(TAG, "getIntentInfo", e.getMessage());
                requestMap = null;
            }

            if (requestMap instanceof Map) {
                requestMap = (Map<String, List<String>>) requestMap;
            } else {
                LogUtil.info(TAG, "get DeviceProperty requestData:not map");
            }

            if (null == requestMap) {
                LogUtil.info(TAG, "get DeviceProperty request json is null");
                sendError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
                return;
            }
            LogUtil.info(TAG, "get DeviceProperty requestData:" + requestMap.size());
            DeviceProfileForJs dp = DeviceProfileManager.getInstance(context).getDeviceProfileForJs(deviceId, requestMap);
            // A profile that serializes to an empty string is treated like a missing one and
            // reported as a device failure.
            if (dp == null || StringUtil.isEmpty(JSON.toJSONString(dp))) {
                LogUtil.info(TAG, "device or deviceProfile is null");
                sendError(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
            } else {
                // The profile is serialized and parsed back, so its fields become map entries that
                // can sit beside the status and msg keys.
                obj = JSON.parseObject(JSON.toJSONString(dp));
                obj.put("status", JsErrorCode.SUCCESS.getErrorCode());
                obj.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            }
        } catch (DeviceException e) {
            LogUtil.info(TAG, "get device profile error. " + e.getErrorCode());
            // "No device online" and an invalid auth code are both reported to the page as
            // offline. Bluetooth being off gets its own code, and every other device error becomes
            // a generic device failure.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                sendError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBackFunction);
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                sendError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBackFunction);
                // The lifecycle checks keep the dialog from being posted to an activity that is
                // closing; runOnUiThread puts the dialog on the main thread whichever thread
                // handle runs on.
                if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No confirm or cancel listener is passed, so the dialog reports
                            // nothing back to this handler.
                            DialogUtil.showAuthCodeInvalidDialog(activity, deviceId,
                                    (DialogUtil.ConfirmListener) null, (DialogUtil.NegativeListener) null);
                        }
                    });
                }
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                sendError(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callBackFunction);
            } else {
                sendError(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
            }
        }
        if (callBackFunction != null) {
            callBackFunction.call(obj);
        }
    }

    /**
     * Builds a reply holding only status and msg from the given code and sends it if a callback
     * was supplied; with a null callback the reply is dropped.
     */
    public final void sendError(JsErrorCode error, CallBackFunction callBackFunction) {
        JSONObject errorObj = new JSONObject();
        errorObj.put("status", error.getErrorCode());
        errorObj.put("msg", error.getErrorMsg());

        if (callBackFunction != null) {
            callBackFunction.call(errorObj);
        }
    }
}
