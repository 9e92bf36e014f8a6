/*
 * Bridge handler that turns an enable flag from JSON request data into a BlurEnableEvent and
 * broadcasts it through SimpleEventBus to whatever observers are registered, then replies SUCCESS.
 * Empty data, or data that parses to no object, is rejected with HONORCONNECT_INVALID_ARGUMENT
 * before any event is sent.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.scene.simpleEventBus.BlurEnableEvent;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 设置页面属性.
 *
 */
public class SetViewBlurEnableHandle extends BridgeHandler {
    private static final String TAG = SetViewBlurEnableHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.d(TAG, "handler start:" + data);
        if (TextUtils.isEmpty(data)) {
            LogUtil.w(TAG, "data is empty return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        JSONObject requestObject = JSON.parseObject(data);
        if (requestObject == null) {
            LogUtil.w(TAG, "requestObject is null return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // A missing enable key reads as false, so such a request still posts an event, one that
        // turns blur off.
        boolean isBlurEnable = requestObject.getBooleanValue("enable");
        BlurEnableEvent event = new BlurEnableEvent();
        event.setBlurEnable(isBlurEnable);
        SimpleEventBus.notifyObservers(event);
        // SUCCESS follows the notify call directly and does not show whether any observer received
        // or handled the event.
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }
}
