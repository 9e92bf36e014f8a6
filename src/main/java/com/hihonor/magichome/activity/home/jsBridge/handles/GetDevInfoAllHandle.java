/*
 * Returns the full device profile for the handler's fixed device id. The DeviceProfileForJs object
 * is serialized and re-parsed into a JSONObject, and status and msg are added at its top level. A
 * missing profile gives a device-failure reply. A DeviceException is mapped by its ErrorCode: no
 * device online and an invalid BLE auth code both give device-offline, Bluetooth off gives the
 * switch-off code, and anything else gives device failure. For the invalid auth code case, it also
 * shows a dialog on the activity's UI thread while that activity is still alive.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 获取设备所有信息
 */
public class GetDevInfoAllHandle extends BridgeHandler {
    public static final String TAG = GetDevInfoAllHandle.class.getSimpleName();
    /**
     * Fixed at construction, so each instance only ever looks up one device.
     */
    public final String devId;
    /**
     * May be null; the dialog is shown only when it is non-null and neither finishing nor
     * destroyed.
     */
    public Activity activity;

    /**
     * GetDevInfoAllHandle
     *
     * @param devId    设备Id
     * @param activity 上下文
     */
    public GetDevInfoAllHandle(String devId, Activity activity) {
        this.devId = devId;
        this.activity = activity;
    }

    /**
     * 处理JS请求。
     *
     * @param ctx      上下文
     * @param data     数据
     * @param function 回调函数
     */
    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        // Starts empty and is replaced only when a profile is found; the call at the end sends
        // whatever it holds after the try block.
        JSONObject jsonObject = new JSONObject();
        try {
            DeviceProfileForJs deviceProfile =
                    DeviceProfileManager.getInstance(ctx).getDeviceProfileForJs(devId);
            if (deviceProfile != null && !StringUtil.isEmpty(JSON.toJSONString(deviceProfile))) {
                // The profile's fields become top-level keys, so a profile field named status or
                // msg would be overwritten by the next two puts.
                jsonObject = JSON.parseObject(JSON.toJSONString(deviceProfile));
                jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            } else {
                LogUtil.info(TAG, "device or deviceProfile is null");
                sendError(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }
        } catch (DeviceException deviceException) {
            LogUtil.info(TAG, "get device profile error. " +
                    deviceException.getErrorCode() + " msg:" + deviceException.getMessage());
            // This branch compares numeric codes, while the branches below compare ErrorCode
            // references.
            if (deviceException.getErrorCode().getErrorCode()
                    == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                sendError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
            } else if (deviceException.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                sendError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                // Checks that the activity is still alive, because showing a dialog on a finishing
                // or destroyed activity fails.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Posted with runOnUiThread because Android views must be created on the main
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.showAuthInvalidDialog(activity, devId, null, null);
                        }
                    });
                }
            } else if (deviceException.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                sendError(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            } else {
                sendError(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }
        }

        if (function != null) {
            function.call(jsonObject);
        }
    }

    /**
     * Sends a reply holding only status and msg for the given code, and is silent when the
     * callback is null.
     */
    public final void sendError(JsErrorCode jsErrorCode, CallBackFunction function) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", jsErrorCode.getErrorCode());
        jsonObject.put("msg", jsErrorCode.getErrorMsg());
        if (function != null) {
            function.call(jsonObject);
        }
    }
}
