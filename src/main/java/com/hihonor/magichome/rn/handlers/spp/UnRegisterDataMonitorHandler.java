/*
 * Stops SPP data reception for the device whose mac is in the request by calling unregisterDevice
 * on the shared RNSPPDataHelper, then replying SUCCESS with an empty object. Empty data, a body
 * that parses to null and a missing mac are each refused with HONORCONNECT_INVALID_ARGUMENT and an
 * extraMsg naming the problem.
 */
package com.hihonor.magichome.rn.handlers.spp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.spp.RNSPPDataHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * RN取消注册SPP数据监听handler
 *
 */
public class UnRegisterDataMonitorHandler extends BridgeHandler {

    private static final String TAG = "UnRegisterDataMonitorHandler";

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.info(TAG, "UnRegisterDataMonitorHandler!");
        if (TextUtils.isEmpty(data)) {
            LogUtil.warn(TAG, "UnRegisterDataMonitorHandler data is null!");
            JSONObject replyJsonObject = new JSONObject();
            replyJsonObject.put("extraMsg", "UnRegisterDataMonitorHandler data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, replyJsonObject, function);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            LogUtil.warn(TAG, "UnRegisterDataMonitorHandler jsonObject is invalid!");
            JSONObject replyJsonObject = new JSONObject();
            replyJsonObject.put("extraMsg", "UnRegisterDataMonitorHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, replyJsonObject, function);
            return;
        }
        String mac = jsonObject.getString("mac");
        LogUtil.debug(TAG, "UnRegisterDataMonitorHandler mac = " + SecurityUtil.anonymize(mac));
        // Unlike registration, there is no connection check, so a device that has gone offline can
        // still be unregistered.
        if (StringUtil.isEmpty(mac)) {
            LogUtil.warn(TAG, "UnRegisterDataMonitorHandler mac is null!");
            JSONObject replyJsonObject = new JSONObject();
            replyJsonObject.put("extraMsg", "UnRegisterDataMonitorHandler mac is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, replyJsonObject, function);
            return;
        }

        //取消注册SPP服务数据监听
        RNSPPDataHelper.getInstance().unregisterDevice(mac);
        // The SUCCESS reply is sent as soon as the call returns, without any result from
        // unregisterDevice.
        respondWithError(JsErrorCode.SUCCESS,  new JSONObject(), function);
        LogUtil.info(TAG, "UnRegisterDataMonitorHandler end!");
    }
}
