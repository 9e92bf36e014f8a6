/*
 * Tells the bridge caller whether the device supports the light-click haptic effect, ignoring the
 * request data.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.TouchFeedbackUtil;

/**
 * 判断是否支持HwVibratorEX
 */
public class IsSupportHwVibratorExHandle extends BridgeHandler {

    public IsSupportHwVibratorExHandle() {
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        JSONObject dataJson = new JSONObject();
        // Checked against the application-wide context rather than the context passed in.
        dataJson.put("isSupportHwVibrator", TouchFeedbackUtil.isSupportHapticEffect(HonorApplicationUtil.getContext(), "haptic.common.click_light"));
        // The reply is built here with status 0 and msg "success" and handed to the callback
        // directly; nothing is sent when callBack is null.
        dataJson.put("status", 0);
        dataJson.put("msg", "success");
        if (callBack != null) {
            callBack.call(dataJson);
        }
    }
}
