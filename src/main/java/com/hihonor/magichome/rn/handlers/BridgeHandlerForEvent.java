/*
 * Base for bridge handlers that push event results to the script side through an
 * EventCallBackFunction, in addition to the normal reply. Subclasses implement handleEvent.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;

public abstract class BridgeHandlerForEvent extends BridgeHandler {
    public abstract void handleEvent(Context ctx, String data, CallBackFunction function, EventCallBackFunction eventFunction);

    public void sendEventResult(String event, JsErrorCode jsErrorCode, JSONObject data, EventCallBackFunction eventFunction) {
        // A null payload becomes an empty object. Any existing "status" and "msg" keys in the
        // caller's object are overwritten in place, and nothing is sent when eventFunction is
        // null.
        data = data == null ? new JSONObject() : data;
        data.put("status", jsErrorCode.getErrorCode());
        data.put("msg", jsErrorCode.getErrorMsg());
        if (eventFunction != null) {
            eventFunction.onEvent(event, data);
        }
    }

}
