/*
 * Sends a string from the bridge to an SPP device named by mac through the shared RNSPPDataHelper.
 * handle refuses empty data, a body that parses to null, and an empty mac or data field, each with
 * HONORCONNECT_INVALID_ARGUMENT and a matching extraMsg. Otherwise writeData runs, and the reply
 * from its callback is the only answer.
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
 * RN写数据给设备的handler
 *
 */
public class WriteDataHandler extends BridgeHandler {

    private static final String TAG = "WriteDataHandler";

    /**
     * 回复写数据结果
     * @param function
     * @param success 是否成功标志
     * @param msg 消息
     */
    private void replyWriteResult(CallBackFunction function, boolean success, String msg) {
        LogUtil.info(TAG, "WriteDataHandler writeData success = " + success);
        JSONObject replyJsonObject = new JSONObject();
        if (success) {
            replyJsonObject.put("data", msg);
            respondWithError(JsErrorCode.SUCCESS, replyJsonObject, function);
        } else {
            replyJsonObject.put("extraMsg", msg);
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, replyJsonObject, function);
        }
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.info(TAG, "WriteDataHandler!");
        if (TextUtils.isEmpty(data)) {
            LogUtil.warn(TAG, "WriteDataHandler data is null!");
            JSONObject replyJsonObject = new JSONObject();
            replyJsonObject.put("extraMsg", "WriteDataHandler data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, replyJsonObject, function);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            LogUtil.warn(TAG, "WriteDataHandler jsonObject is invalid!");
            JSONObject replyJsonObject = new JSONObject();
            replyJsonObject.put("extraMsg", "WriteDataHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, replyJsonObject, function);
            return;
        }
        String mac = jsonObject.getString("mac");
        LogUtil.info(TAG, "WriteDataHandler mac = " + SecurityUtil.anonymize(mac));
        if (StringUtil.isEmpty(mac)) {
            LogUtil.warn(TAG, "WriteDataHandler mac is null!");
            JSONObject replyJsonObject = new JSONObject();
            replyJsonObject.put("extraMsg", "WriteDataHandler mac is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, replyJsonObject, function);
            return;
        }

        // The payload is read as a string and passed to writeData as is.
        String dataInfo = jsonObject.getString("data");
        LogUtil.debug(TAG, "WriteDataHandler dataInfo = " + dataInfo);
        if (StringUtil.isEmpty(dataInfo)) {
            LogUtil.warn(TAG, "WriteDataHandler dataInfo is null!");
            JSONObject replyJsonObject = new JSONObject();
            replyJsonObject.put("extraMsg", "WriteDataHandler dataInfo is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, replyJsonObject, function);
            return;
        }

        //写数据
        RNSPPDataHelper.getInstance().writeData(mac, dataInfo, (success, msg) -> replyWriteResult(function, success, msg));
    }
}
