/*
 * Handles a JS bridge request that writes a hex-encoded payload to one device over an SPP channel,
 * found by its MAC address. It first asks the injected connection helper whether the device is
 * connected and replies offline if it is not. Otherwise it rejects payloads longer than 511 bytes
 * after decoding and passes the bytes to the live channel's data writer. The JS callback gets
 * SUCCESS with the hex of the bytes the writer reports, or HONORCONNECT_DEV_FAIL if any step
 * throws.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 *  写数据的JS handle
 *
 */
public class SppWriteDataHandle extends BridgeHandler {
    private static final String TAG = "SppWriteDataHandle";

    /**
     * Used both in the masked log line and to look up the live SPP source, so both refer to the
     * same device for the handler's whole life.
     */
    public final String deviceMac;

    public DeviceDetailActivity.SppConnectedCheckHelper connectedCheckHelper;

    public SppWriteDataHandle(String deviceMac, DeviceDetailActivity.SppConnectedCheckHelper connectedCheckHelper) {
        this.deviceMac = deviceMac;
        this.connectedCheckHelper = connectedCheckHelper;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        JSONObject result = new JSONObject();
        try {
            LogUtil.logInfo(TAG, "writeSppData mac:"
                    + SecurityUtil.maskLeadingSixtyPercent(deviceMac));
            // A null helper throws here inside the try, and the catch turns that into a
            // HONORCONNECT_DEV_FAIL reply.
            if (connectedCheckHelper.isSppDeviceConnected()) {
                byte[] rawData = StringUtil.hexToBytes(data);
                LogUtil.logInfo(TAG, "write data:" + data);
                // 当前支持单个数据报文的长度上限为511字节
                if (rawData.length > 511) {
                    result.put("reason", "data too length!");
                    respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, result, function);
                    return;
                }
                // Only the success lambda is passed, so the success reply is sent only from the
                // writer's callback; a null anywhere in this call chain throws and is answered by
                // the catch.
                BleSppNewManager.inst().getAliveSource(deviceMac).getChannel().getDataWriter().writeData(rawData, rawArray -> {
                    LogUtil.logInfo(TAG, "write data onSuccess : " + StringUtil.bytesToHex(rawArray));
                    result.put("data", StringUtil.bytesToHex(rawArray));
                    respondWithError(JsErrorCode.SUCCESS, result, function);
                });
            } else {
                result.put("connectionStatus", false);
                respondWithError(JsErrorCode.HONORCONNECT_DEV_OFFLINE, result, function);
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "writeSppData writeData error: " + e.getMessage());
            // The error reply passes null instead of the partly filled result object.
            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
        }
    }
}
