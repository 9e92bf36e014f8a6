/*
 * Subscribes the web page to data pushed by one SPP device. It registers a parse listener named
 * "MbbH5SppManager" on that address's channel. Events with service id 1 and the command id checked
 * below are unwrapped by the device-management layer. Each one is turned into a string and sent as
 * "data" with a success code. Exceptions during registration get a device-failure reply.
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
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class SppReceiveDataHandle extends BridgeHandler {
    public static final String TAG = SppReceiveDataHandle.class.getSimpleName();
    public final String mac;

    public SppReceiveDataHandle(String mac, DeviceDetailActivity.SppConnectedCheckHelper connectedChecker) {
        this.mac = mac;
    }


    @Override
    public void handle(Context context, String param, CallBackFunction function) {
        JSONObject result = new JSONObject();
        try {
            LogUtil.info(TAG, "receiveSppData mac:" + SecurityUtil.anonymize(mac));
            // Events with any other service id or command id are dropped without a reply.
            NewBluetoothSppManager.getInstance().getChannel(mac).registerParseListener("MbbH5SppManager", event -> {
                if (event.getServiceId() == 1) {
                    if (event.getCommandId() == 0x3D) {    // 61
                        byte[] data = DeviceManageMbbLayer.parseReceivedData(event.getData());
                        LogUtil.info(TAG, "receiveSppData onReceive data : " + StringUtil.bytesToString(data));
                        // The same result object and callback serve every matching event, so each
                        // reply overwrites "data" and the page may be answered many times.
                        result.put("data", StringUtil.bytesToString(data));
                        sendResult(JsErrorCode.SUCCESS, result, function);
                    }
                }
            });
        } catch (Exception error) {
            LogUtil.info(TAG, "writeSppData writeData error: " + error.getMessage());
            // Covers only exceptions thrown while registering, not problems inside later events.
            sendResult(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
        }
    }
}
