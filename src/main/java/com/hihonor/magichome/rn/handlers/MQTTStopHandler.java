/*
 * Removes the filter that RNMsgDispatcher holds under this handler's subscriber key and reports
 * success to the JS callback. The key must match the one the start handler registered with, or a
 * different filter is removed.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.service.RNMsgDispatcher;

public class MQTTStopHandler extends BridgeHandler {
    public final String subscriberKey;

    public MQTTStopHandler(String key) {
        this.subscriberKey = key;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        RNMsgDispatcher.getInstance().removeFilter(subscriberKey);
        respondWithError(JsErrorCode.SUCCESS, null, function);
    }

}
