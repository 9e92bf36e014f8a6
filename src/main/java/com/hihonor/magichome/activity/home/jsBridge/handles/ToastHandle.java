/*
 * Shows a toast message requested by the web page and acknowledges the request. handle checks the
 * JSON and its body, posts the toast to the main thread and answers SUCCESS right away, without
 * waiting for the toast to appear.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;

/**
 * showToast
 *
 */
public class ToastHandle extends BridgeHandler {

    @Override
    public void handle(Context mContext, String requestJson,
        CallBackFunction callback) {
        final JSONObject requestJsonObj = JsonUtil.parseObject(requestJson);
        if (requestJsonObj == null) {
            sendResult(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }
        final String finalMessage = requestJsonObj.getString("body");
        // getIntValue gives 0 for a missing key. Only 1 selects a long toast; any other value,
        // including 0, gives a short one.
        final int finalLengthStr = requestJsonObj.getIntValue("toastLength");
        if (StringUtil.isEmpty(finalMessage)) {
            sendResult(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }
        // Posting to the main looper lets the toast be shown even when handle runs on another
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (1 == finalLengthStr) {
                ToastUtil.showLong(mContext, finalMessage);
            } else {
                ToastUtil.showShort(mContext, finalMessage);
            }
        });
        sendResult(JsErrorCode.SUCCESS, callback);
    }

    public final void sendResult(JsErrorCode ErrorCode, CallBackFunction callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", ErrorCode.getErrorCode());
        jsonObject.put("msg", ErrorCode.getErrorMsg());
        if (null != callback) {
            callback.call(jsonObject);
        }
    }
}
