/*
 * Lets JS subscribe to pushed messages. It parses a JSON body that holds a "notifyTypeList" array
 * and a "notifyIdWhiteList" array, builds a PluginRNMsgFilter from them and registers it with the
 * RNMsgDispatcher singleton under this handler's subscriber key. It then answers the JS callback.
 * Each message the filter passes goes through forwardMessage to notifyMessage, which emits it to
 * JS as an "onMessageReceived" event.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.service.PluginRNMsgFilter;
import com.hihonor.magichome.rn.service.RNMsgDispatcher;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MQTTStartHandler extends BridgeHandlerForEvent {
    private static final String TAG = MQTTStartHandler.class.getName();

    /**
     * Key the filter is registered under in RNMsgDispatcher; the stop handler removes filters by
     * key, so both handlers must be built with the same key.
     */
    public final String subscriberKey;

    public MQTTStartHandler(String key) {
        this.subscriberKey = key;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
    }

    @Override
    public void handleEvent(Context context, String data, CallBackFunction function, EventCallBackFunction eventCallBackFunction) {
        // The plain handle override has an empty body, so this call adds no work; all processing
        // happens below on the event path.
        handle(context, data, function);

        if (TextUtils.isEmpty(data)) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }

        List<String> typeList = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject == null) {
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
                return;
            }
            JSONArray jsonTypeList = jsonObject.getJSONArray("notifyTypeList");
            JSONArray jsonIdList = jsonObject.getJSONArray("notifyIdWhiteList");
            // The request is rejected only when both lists are missing or empty. For example,
            // {"notifyTypeList":["a"]} with no whitelist passes, and idList stays the empty
            // ArrayList created above.
            if ((jsonTypeList == null || jsonTypeList.isEmpty()) &&
                    (jsonIdList == null || jsonIdList.isEmpty())) {
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
                return;
            }
            if(jsonTypeList != null){
                typeList = jsonTypeList.toJavaList(String.class);
            }
            if(jsonIdList != null){
                idList = jsonIdList.toJavaList(String.class);
            }
        } catch (Exception e) {
            // Malformed JSON, or a field that is not an array, lands here and is reported as an
            // unknown error rather than an invalid argument.
            LogUtil.logDebug(TAG, "handle start receive mqtt msg, exception: " + e.getMessage());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), function);
            return;
        }

        // The lambda captures this call's eventCallBackFunction, so messages the filter passes
        // reach JS through this event channel.
        PluginRNMsgFilter msgFilter = new PluginRNMsgFilter(subscriberKey, typeList, idList, msg -> forwardMessage(eventCallBackFunction, msg));
        RNMsgDispatcher.getInstance().addFilter(subscriberKey, msgFilter);

        // Success carries a null payload; the caller gets no data, only the code.
        respondWithError(JsErrorCode.SUCCESS, null, function);
    }

    /**
     * A null event callback makes this method drop the message.
     */
    public final void notifyMessage(JSONObject msg, EventCallBackFunction eventCallBackFunction) {
        if (eventCallBackFunction != null) {
            eventCallBackFunction.onEvent("onMessageReceived", msg);
        }
    }

    public final void forwardMessage(EventCallBackFunction eventCallBackFunction, JSONObject msg) {
        notifyMessage(msg, eventCallBackFunction);
    }

}
