/*
 * Bridge handler that validates a JSON payload with a "mac" string and then clears Bluetooth
 * device registration through the RNBluetoothManager singleton. It runs the same three checks as
 * the register handler: non-empty text, a parsable JSON object, then a non-empty mac. A failing
 * check replies HONORCONNECT_INVALID_ARGUMENT with an "extraMsg" and returns. The handler holds no
 * state of its own.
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
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

public class UnRegisterBluetoothDeviceHandler extends BridgeHandler {

    /**
     * Built with getName, so the tag is the fully qualified class name, while the register handler
     * uses the simple name.
     */
    private static final String TAG = UnRegisterBluetoothDeviceHandler.class.getName();

    public UnRegisterBluetoothDeviceHandler() {
    }

    @Override
    public void handle(Context context, String handlerData, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "UnRegisterBluetoothDeviceHandler!");
        if (TextUtils.isEmpty(handlerData)) {
            LogUtil.logWarn(TAG, "UnRegisterBluetoothDeviceHandler data is null!");
            JSONObject dataObj = new JSONObject();
            dataObj.put("extraMsg", "UnRegisterBluetoothDeviceHandler data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, dataObj, callBackFunction);
            return;
        }
        // A null parse result gets the invalid-argument reply below instead of being dereferenced.
        JSONObject callJsonBody = JSON.parseObject(handlerData);
        if (callJsonBody == null) {
            LogUtil.logWarn(TAG, "UnRegisterBluetoothDeviceHandler jsonObject is invalid!");
            JSONObject dataObj = new JSONObject();
            dataObj.put("extraMsg", "UnRegisterBluetoothDeviceHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, dataObj, callBackFunction);
            return;
        }
        String mac = callJsonBody.getString("mac");
        LogUtil.logDebug(TAG, "UnRegisterBluetoothDeviceHandler mac = " + SecurityUtil.maskContact(mac));
        // A mac must be present for the call to succeed, yet only this check and the masked log
        // line read it.
        if (StringUtil.isNullOrEmpty(mac)) {
            LogUtil.logWarn(TAG, "UnRegisterBluetoothDeviceHandler mac is null!");
            JSONObject dataObj = new JSONObject();
            dataObj.put("extraMsg", "UnRegisterBluetoothDeviceHandler mac is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, dataObj, callBackFunction);
            return;
        }

        // 去注册监听
        RNBluetoothManager.getInstance().unRegisterBluetoothDevice();

        // The manager call takes no address, so the same unregistration runs whichever mac was
        // sent. JS then receives SUCCESS with an empty data object.
        JSONObject dataObj = new JSONObject();
        respondWithError(JsErrorCode.SUCCESS, dataObj, callBackFunction);
        LogUtil.logInfo(TAG, "UnRegisterBluetoothDeviceHandler end!");
    }
}
