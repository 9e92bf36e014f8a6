/*
 * Subscribes the bridge to data from a Bluetooth SPP device named by the mac in the request. Only
 * handleEvent does work: it checks the data, the JSON, the mac and that BluetoothUtil reports the
 * address as connected. Each failed check is answered with HONORCONNECT_INVALID_ARGUMENT and an
 * extraMsg. When all pass, it installs a listener on the shared RNSPPDataHelper that forwards each
 * received byte array as an onReceiveData event, registers the device, then replies SUCCESS.
 */
package com.hihonor.magichome.rn.handlers.spp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.handlers.BridgeHandlerForEvent;
import com.hihonor.magichome.rn.handlers.EventCallBackFunction;
import com.hihonor.magichome.rn.listener.SPPDataReceivedListener;
import com.hihonor.magichome.rn.spp.RNSPPDataHelper;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Arrays;

/**
 * RN注册SPP数据监听handler
 *
 */
public class RegisterDataMonitorHandler extends BridgeHandlerForEvent {

    private static final String TAG = "RegisterDataMonitorHandler";

    /**
     * Gives the anonymous listener below the handler's log tag.
     */
    public static String getLogTag() {
        return TAG;
    }

    /**
     * Does nothing, so registration works only through handleEvent, the path that also receives
     * the event callback.
     */
    @Override
    public void handle(Context context, String data, CallBackFunction function) {

    }

    @Override
    public void handleEvent(Context context, String data, CallBackFunction function,
            EventCallBackFunction eventCallBack) {
        LogUtil.info(TAG, "RegisterDataMonitorHandler!");
        if (TextUtils.isEmpty(data)) {
            LogUtil.warn(TAG, "RegisterDataMonitorHandler data is null!");
            JSONObject replyJsonObject = new JSONObject();
            replyJsonObject.put("extraMsg", "RegisterDataMonitorHandler data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, replyJsonObject, function);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            LogUtil.warn(TAG, "RegisterDataMonitorHandler jsonObject is invalid!");
            JSONObject replyJsonObject = new JSONObject();
            replyJsonObject.put("extraMsg", "RegisterDataMonitorHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, replyJsonObject, function);
            return;
        }
        String mac = jsonObject.getString("mac");
        // The mac is anonymized before logging; a null mac is logged here before the emptiness
        // check below.
        LogUtil.debug(TAG, "RegisterDataMonitorHandler mac = " + SecurityUtil.anonymize(mac));
        if (StringUtil.isEmpty(mac)) {
            LogUtil.warn(TAG, "RegisterDataMonitorHandler mac is null!");
            JSONObject replyJsonObject = new JSONObject();
            replyJsonObject.put("extraMsg", "RegisterDataMonitorHandler mac is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, replyJsonObject, function);
            return;
        }

        //设备离线或者未连接，则不允许注册数据监听
        if (!BluetoothUtil.isAddressConnected(mac)) {
            LogUtil.warn(TAG, "RegisterDataMonitorHandler current device is offline!");
            JSONObject replyJsonObject = new JSONObject();
            replyJsonObject.put("extraMsg", "RegisterDataMonitorHandler current device is offline!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, replyJsonObject, function);
            return;
        }

        // The listener is set before registerDevice, so data arriving right after registration
        // already has a receiver; it captures this call's eventCallBack.
        RNSPPDataHelper.getInstance().setDataReceivedListener(new SPPDataReceivedListener() {
            @Override
            public void onSppDataReceived(byte[] data) {
                LogUtil.info(getLogTag(), "RegisterDataMonitorHandler onReceiveData");
                LogUtil.debug(getLogTag(), "RegisterDataMonitorHandler onReceiveData = " + Arrays.toString(data));
                JSONObject replyJsonObject = new JSONObject();
                // The raw bytes are converted by StringUtil.bytesToString and sent under data,
                // with SUCCESS as the event status.
                replyJsonObject.put("data", StringUtil.bytesToString(data));
                RegisterDataMonitorHandler.this.sendEventResult("onReceiveData", JsErrorCode.SUCCESS,
                        replyJsonObject, eventCallBack);
            }
        });
        //注册SPP服务数据监听
        RNSPPDataHelper.getInstance().registerDevice(mac);
        // The reply carries an empty object and only confirms registration; device data arrives
        // later as events.
        respondWithError(JsErrorCode.SUCCESS,  new JSONObject(), function);
        LogUtil.info(TAG, "RegisterDataMonitorHandler end!");
    }
}
