/*
 * Bridge handler that takes a JSON payload with a "mac" string from the JS side and registers the
 * listener given at construction with the RNBluetoothManager singleton for that address. Input is
 * checked in three stages: non-empty text, a parsable JSON object, then a non-empty mac. A failing
 * stage sends HONORCONNECT_INVALID_ARGUMENT with an "extraMsg" naming the problem and returns.
 * Each path through handle calls respondWithError exactly once.
 */
package com.hihonor.magichome.rn.handlers.bluetooth;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.bluetooth.RNBluetoothManager;
import com.hihonor.magichome.rn.listener.BluetoothStateReceivedListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

public class RegisterBluetoothDeviceHandler extends BridgeHandler {

    private static final String TAG = RegisterBluetoothDeviceHandler.class.getSimpleName();

    /**
     * The same listener instance goes to the manager on every call of handle, whatever mac is
     * given.
     */
    public final BluetoothStateReceivedListener bluetoothStateListener;

    public RegisterBluetoothDeviceHandler(BluetoothStateReceivedListener bluetoothStateListener) {
        this.bluetoothStateListener = bluetoothStateListener;
    }

    @Override
    public void handle(Context context, String handlerData, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "RegisterBluetoothDeviceHandler!");
        if (TextUtils.isEmpty(handlerData)) {
            LogUtil.logWarn(TAG, "RegisterBluetoothDeviceHandler data is null!");
            JSONObject dataObj = new JSONObject();
            dataObj.put("extraMsg", "RegisterBluetoothDeviceHandler data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, dataObj, callBackFunction);
            return;
        }
        // A null parse result is caught below and turned into an invalid-argument reply instead of
        // being dereferenced.
        JSONObject callJsonBody = JSON.parseObject(handlerData);
        if (callJsonBody == null) {
            LogUtil.logWarn(TAG, "RegisterBluetoothDeviceHandler jsonObject is invalid!");
            JSONObject dataObj = new JSONObject();
            dataObj.put("extraMsg", "RegisterBluetoothDeviceHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, dataObj, callBackFunction);
            return;
        }
        String mac = callJsonBody.getString("mac");
        // The address is passed through SecurityUtil.maskContact before logging. This runs before
        // the empty check, so a missing mac is logged as well.
        LogUtil.logDebug(TAG, "RegisterBluetoothDeviceHandler mac = " + SecurityUtil.maskContact(mac));
        if (StringUtil.isNullOrEmpty(mac)) {
            LogUtil.logWarn(TAG, "RegisterBluetoothDeviceHandler mac is null!");
            JSONObject dataObj = new JSONObject();
            dataObj.put("extraMsg", "RegisterBluetoothDeviceHandler mac is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, dataObj, callBackFunction);
            return;
        }

        // 注册监听
        RNBluetoothManager.getInstance().registerBluetoothDevice(mac,bluetoothStateListener);

        JSONObject dataObj = new JSONObject();
        // respondWithError also carries the success reply: SUCCESS with an empty data object, sent
        // only after registerBluetoothDevice has returned.
        respondWithError(JsErrorCode.SUCCESS, dataObj, callBackFunction);
        LogUtil.logInfo(TAG, "RegisterBluetoothDeviceHandler end!");
    }
}
