/*
 * Answers a JS bridge request for whether a Bluetooth audio link is up, doing all of the work on a
 * ThreadPoolManager thread. It normalizes the stored MAC, resolves it to a BluetoothDevice, and
 * then checks connect permission and bond state before asking BluetoothUtil whether A2DP or HFP is
 * connected. Each outcome goes to ApiHAManager: stage "1" on entry, stage "2" with a reason and
 * error code on failure, and stage "3" on success. Any failure replies through
 * respondWithErrorCode and ends the run. The data argument is not read, because the MAC and
 * tracker name come from the constructor.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * Get bluetooth connection status
 */
public class GetBluetoothConnectionStatusHandle extends BridgeHandler {
    private static final String TAG = GetBluetoothConnectionStatusHandle.class.getSimpleName();

    /**
     * This field is public and mutable. The handler overwrites it with the formatted MAC, so a
     * second call on the same instance starts from the formatted value.
     */
    public String deviceMac;
    public String trackerName;

    public GetBluetoothConnectionStatusHandle(String deviceMac, String trackerName) {
        this.deviceMac = deviceMac;
        this.trackerName = trackerName;
    }

    @Override
    public void handle(final Context mContext, String data, final CallBackFunction callBackFunction) {
        // handle returns at once. The callback is invoked later from the pool thread, not from the
        // caller's thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiHAManager.reportJsApi(new ApiHAParam(
                        "1",
                        "getBluetoothConnectionStatus",
                        trackerName));
                // 参数校验
                LogUtil.logInfo(TAG, "deviceMac:" + SecurityUtil.maskLeadingSixtyPercent(deviceMac));
                // Only a non-empty value that fails isMacAddress is reformatted. A null or empty
                // value goes unchanged to getRemoteDevice, and so does a value that already
                // passes.
                if (!TextUtils.isEmpty(deviceMac) && !BluetoothUtil.isMacAddress(deviceMac)) {
                    deviceMac = BusinessDialogUtil.formatMacAddress(deviceMac);
                    LogUtil.logInfo(TAG, "deviceMac format:" + SecurityUtil.maskLeadingSixtyPercent(deviceMac));
                }
                BluetoothDevice device = null;
                // getRemoteDevice throws IllegalArgumentException for a malformed address.
                // Catching it leaves device null, which the next check turns into error code 18
                // (HONORCONNECT_NO_EXIST_DEVICE).
                try {
                    device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceMac);
                } catch (IllegalArgumentException e) {
                    LogUtil.logError(TAG, "getRemoteDevice error: " + e.getMessage());
                }
                if (device == null) {
                    LogUtil.logErrorFormat(TAG, true, "device is null");
                    JsErrorCode code = JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE;
                    ApiHAManager.reportJsApi(new ApiHAParam(
                            "2",
                            "getBluetoothConnectionStatus",
                            trackerName,
                            "device is null",
                            String.valueOf(code.getErrorCode())));
                    respondWithErrorCode(code, callBackFunction);
                    return;
                }

                // 检查权限
                if (!BluetoothPermissionUtil.hasConnectPermission(mContext)) {
                    LogUtil.logWarn(TAG, "getBondState fail, no permission");
                    JsErrorCode code = JsErrorCode.HONORCONNECT_NO_BLE_CONNECT_PERMISSION;
                    ApiHAManager.reportJsApi(new ApiHAParam(
                            "2",
                            "getBluetoothConnectionStatus",
                            trackerName,
                            "getBondState fail, no permission",
                            String.valueOf(code.getErrorCode())));
                    respondWithErrorCode(code, callBackFunction);
                    return;
                }
                int bondState = device.getBondState();
                LogUtil.logErrorFormat(TAG, true, "bondState is {}", String.valueOf(bondState));
                // Any state other than BOND_BONDED, including BOND_BONDING or BOND_NONE, is
                // treated as a failure with code 50.
                if (bondState != BluetoothDevice.BOND_BONDED) {
                    LogUtil.logErrorFormat(TAG, true, "device not bonded");
                    JsErrorCode code = JsErrorCode.HONORCONNECT_DEVICE_BIND_REMOTE_FAIL;
                    ApiHAManager.reportJsApi(new ApiHAParam(
                            "2",
                            "getBluetoothConnectionStatus",
                            trackerName,
                            "device not bonded",
                            String.valueOf(code.getErrorCode())));
                    respondWithErrorCode(code, callBackFunction);
                    return;
                }

                // 检测蓝牙连接状态
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // A missing adapter is reported as the generic code 100
                // (HONORCONNECT_UNKNOWN_ERROR).
                if (bluetoothAdapter == null) {
                    LogUtil.logErrorFormat(TAG, true, "bluetoothAdapter is null");
                    JsErrorCode code = JsErrorCode.HONORCONNECT_UNKNOWN_ERROR;
                    ApiHAManager.reportJsApi(new ApiHAParam(
                            "2",
                            "getBluetoothConnectionStatus",
                            trackerName,
                            "bluetoothAdapter is null",
                            String.valueOf(code.getErrorCode())));
                    respondWithErrorCode(code, callBackFunction);
                    return;
                }

                // These two checks take no device argument, so the result reflects BluetoothUtil's
                // profile state rather than anything looked up from the device resolved above. The
                // link counts as up if either A2DP or HFP reports connected.
                boolean a2dpConnected = BluetoothUtil.isA2dpConnected();
                boolean hfpConnected = BluetoothUtil.isHfpConnected();
                boolean connectStatus = (a2dpConnected || hfpConnected);
                LogUtil.logInfo(TAG, "connectStatus:" + connectStatus);
                JSONObject jsonObject = new JSONObject();
                // The reply body is a single boolean, for example {"state":true} when HFP is
                // connected but A2DP is not.
                jsonObject.put("state", connectStatus);
                ApiHAManager.reportJsApi(new ApiHAParam(
                        "3",
                        "getBluetoothConnectionStatus",
                        trackerName));
                // A null callback skips the direct call, and respondWithError then receives the
                // same null.
                if (callBackFunction != null) {
                    callBackFunction.call(jsonObject);
                }
                respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
            }
        });
    }

}
