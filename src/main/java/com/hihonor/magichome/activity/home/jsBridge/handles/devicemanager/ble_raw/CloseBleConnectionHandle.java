/*
 * Closes a device's BLE connection for a JS request and turns the outcome into JSON replies.
 * handle first checks whether the Bluetooth permission-and-switch check applies to the device; if
 * it does and the switch is off, the call is refused. Otherwise it asks DeviceProfileManager to
 * close the connection by hash, and the result arrives later through a DeviceCallback. On success
 * the page gets SUCCESS and the Boolean result. On failure the error code string picks the
 * JsErrorCode. For two codes the stored activity also shows a reset dialog or ends its connecting
 * state, but only while that activity is still alive.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 关闭蓝牙连接
 */
public class CloseBleConnectionHandle extends BridgeHandler {

    private static final String TAG = CloseBleConnectionHandle.class.getSimpleName();

    public final String deviceIdHash;

    public final String deviceId;

    /**
     * May be null; the auth-code branch checks for null explicitly and the timeout branch excludes
     * it through instanceof.
     */
    public Activity activity;

    public CloseBleConnectionHandle(String mDeviceIdHash, Activity activity, String deviceId) {
        this.deviceIdHash = mDeviceIdHash;
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // The switch check applies only when needCheckBlePermissionAndSwitch says so for this
        // device. In that case a switch that is off ends the call with BT_SWITCH_OFF before any
        // report is sent.
        if (DeviceDetailPermissionRequestHelper.needCheckBlePermissionAndSwitch(deviceId)
                && (!DeviceDetailPermissionRequestHelper.isBluetoothSwitchOn())) {
            LogUtil.logInfo(TAG, "CloseBleConnectionHandle fail, bt switch not open or no permission");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            return;
        }
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                "closeBleConnection",
                deviceId));
        DeviceProfileManager.getInstance(context).closeDeviceConnection(deviceIdHash, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ret) {
                LogUtil.logInfo(TAG, "closeDeviceConnection success result is ：" + ret);
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                mJsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                mJsonObject.put("result", ret);
                ApiHAManager.reportJsApi(new ApiHAParam("3",
                        "closeBleConnection",
                        getDeviceId(CloseBleConnectionHandle.this)));
                if (function != null) {
                    function.call(mJsonObject);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                LogUtil.logInfo(TAG, "closeDeviceConnection error ：" + errorMessage);
                // errorCode arrives as a String, so each ErrorCode's int is compared as its
                // decimal string. TextUtils.equals also accepts a null errorCode, which then falls
                // through to the last branch.
                if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()))) {
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                    // This branch reports the fixed string "-103" rather than the received
                    // errorCode.
                    ApiHAManager.reportJsApi(new ApiHAParam("2",
                            "closeBleConnection",
                            getDeviceId(CloseBleConnectionHandle.this),
                            errorMessage,
                            "-103"));
                } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID.getErrorCode()))) {
                    ApiHAManager.reportJsApi(new ApiHAParam("2",
                            "closeBleConnection",
                            getDeviceId(CloseBleConnectionHandle.this),
                            errorMessage,
                            errorCode));
                    // An invalid auth code reaches the page as device offline; the reset dialog is
                    // the only extra step.
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                    // The reply has already gone out, so a null, finishing or destroyed activity
                    // skips only the dialog.
                    if (getActivity(CloseBleConnectionHandle.this) == null || getActivity(CloseBleConnectionHandle.this).isFinishing() || getActivity(CloseBleConnectionHandle.this).isDestroyed()) {
                        return;
                    }
                    // Posting through runOnUiThread shows the dialog on the UI thread, whatever
                    // thread delivered onFail.
                    getActivity(CloseBleConnectionHandle.this).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BusinessDialogUtil.showDeviceWasResetDialog(getActivity(CloseBleConnectionHandle.this), getDeviceIdHash(CloseBleConnectionHandle.this), null, null);
                        }
                    });
                } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.NEARBY_OPENSESSION_TIMEOUT.getErrorCode()))) {
                    ApiHAManager.reportJsApi(new ApiHAParam("2",
                            "closeBleConnection",
                            getDeviceId(CloseBleConnectionHandle.this),
                            errorMessage,
                            errorCode));
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                    // Only a DeviceDetailActivity has onConnectFinished, and instanceof is false
                    // for null, so any other activity gets just the reply.
                    if (getActivity(CloseBleConnectionHandle.this) instanceof DeviceDetailActivity) {
                        DeviceDetailActivity activity = (DeviceDetailActivity) getActivity(CloseBleConnectionHandle.this);
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        // Called directly on the callback's thread, unlike the dialog above, which
                        // is posted to the UI thread.
                        activity.onConnectFinished();
                    }
                } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR.getErrorCode()))) {
                    ApiHAManager.reportJsApi(new ApiHAParam("2",
                            "closeBleConnection",
                            getDeviceId(CloseBleConnectionHandle.this),
                            errorMessage,
                            errorCode));
                    // Gets the same JS code as the switch check at the top of handle.
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
                } else {
                    ApiHAManager.reportJsApi(new ApiHAParam("2",
                            "closeBleConnection",
                            getDeviceId(CloseBleConnectionHandle.this),
                            errorMessage,
                            errorCode));
                    // Any other code, a null one included, is answered as a generic device
                    // failure, and the raw code goes into the report.
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
                }
            }
        });
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessors let the anonymous callbacks read the enclosing instance's fields; each
     * reads the field's value at call time.
     */
    public static Activity getActivity(CloseBleConnectionHandle handle) {
        return handle.activity;
    }

    public static String getDeviceIdHash(CloseBleConnectionHandle handle) {
        return handle.deviceIdHash;
    }

    public static String getDeviceId(CloseBleConnectionHandle handle) {
        return handle.deviceId;
    }
}
