/*
 * Registers a media-router listener on the RNAudioRecordHelper instance from getInstance(context),
 * under the event name given at construction. It then replies success with an empty payload,
 * ignoring the request body.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.audio.RNAudioRecordHelper;
import com.hihonor.magichome.utils.LogUtil;

public class SubscribeMediaRouterEventHandler extends BridgeHandler {
    private static final String TAG = SubscribeMediaRouterEventHandler.class.getName();
    /**
     * Public and not final, so it can be reassigned between calls; each handle call passes
     * whatever value it holds at that moment.
     */
    public String eventName;

    public SubscribeMediaRouterEventHandler(String eventName){
        this.eventName = eventName;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG,"SubscribeMediaRouterEventHandler!");
        // Each call registers again with the same name; how repeated registrations are treated is
        // decided by the helper.
        RNAudioRecordHelper.getInstance(context).addMediaRouterListener(eventName);
        respondWithError(JsErrorCode.SUCCESS, new JSONObject(), callBackFunction);
        LogUtil.logInfo(TAG,"SubscribeMediaRouterEventHandler end!");
    }
}
