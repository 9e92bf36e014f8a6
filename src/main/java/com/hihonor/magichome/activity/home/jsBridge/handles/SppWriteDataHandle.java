/*
 * Writes a string from the web page to a device over a Bluetooth SPP channel and reports the
 * device's reply through the JS callback. handle first asks the connection helper whether the
 * device is connected. If it is, handle sends the converted bytes on the channel for the stored
 * mac and answers when the sender's result arrives. The offline, oversize and exception cases each
 * answer at once with their own error code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.bluetooth.NewBluetoothSppManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

public class SppWriteDataHandle extends BridgeHandler {
    public static final String TAG = SppWriteDataHandle.class.getSimpleName();

    /**
     * Key used to look up the channel in NewBluetoothSppManager; it is fixed for the lifetime of
     * this handler.
     */
    public final String mac;
    public DeviceDetailActivity.SppConnectedCheckHelper connectionChecker;

    public SppWriteDataHandle(String mac, DeviceDetailActivity.SppConnectedCheckHelper
        connectionChecker) {
        this.mac = mac;
        this.connectionChecker = connectionChecker;
    }

    @Override
    public void handle(Context context, String requestJson,
        CallBackFunction callback) {
        JSONObject object = new JSONObject();
        try {
            LogUtil.info(TAG, "writeSppData mac:" + SecurityUtil.mask(mac));
            if (connectionChecker.isConnected()) {
                byte[] data = StringUtil.stringToBytes(requestJson);
                LogUtil.info(TAG, "write data:" + requestJson);
                // The limit applies to the byte count after conversion, not to the string length:
                // 511 bytes pass, while 512 bytes are rejected without touching the channel.
                if (data.length > 511) {
                    object.put("reason", "data too length!");
                    this.sendResponse(JsErrorCode.HONORCONNECT_DEV_FAIL, object, callback);
                    return;
                }
                // Any exception from here on, including one from looking up the channel or
                // sending, falls to the catch below, which answers DEV_FAIL with no data object.
                NewBluetoothSppManager.getInstance().getChannel(mac).getSender().send(data,
                    result -> {
                        LogUtil.info(TAG, "write data onSuccess : " + StringUtil.bytesToString(result));
                        object.put("data", StringUtil.bytesToString(result));
                        this.sendResponse(JsErrorCode.SUCCESS, object, callback);
                    });
            } else {
                object.put("connectionStatus", false);
                this.sendResponse(JsErrorCode.HONORCONNECT_DEV_OFFLINE, object, callback);
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "writeSppData writeData error: " + e.getMessage());
            this.sendResponse(JsErrorCode.HONORCONNECT_DEV_FAIL, null, callback);
        }
    }
}
