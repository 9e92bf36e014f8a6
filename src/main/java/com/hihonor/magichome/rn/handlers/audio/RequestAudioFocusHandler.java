/*
 * Requests audio focus for the script side and forwards later focus changes to it as events.
 * handleEvent validates focusType and registers a listener on the context's RNAudioRecordHelper
 * that turns each focus change into an onAudioFocusChange event. It then asks for focus and
 * answers the one-off callback with the result. The plain handle override has an empty body.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.audio.RNAudioRecordHelper;
import com.hihonor.magichome.rn.handlers.BridgeHandlerForEvent;
import com.hihonor.magichome.rn.handlers.EventCallBackFunction;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * Request audio focus handler
 */
public class RequestAudioFocusHandler extends BridgeHandlerForEvent {
    private static final String TAG = RequestAudioFocusHandler.class.getSimpleName();
    /**
     * Key supplied at construction. handleEvent derives usedNotifyKey from it, falling back to TAG
     * when it is null or empty, and logs that value.
     */
    public final String focusNotifyKey;

    /**
     * Constructor.
     *
     * @param focusNotifyKey the focus notify key, may be null or empty
     */
    public RequestAudioFocusHandler(String focusNotifyKey) {
        this.focusNotifyKey = focusNotifyKey;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
    }

    @Override
    public void handleEvent(Context context, String data, CallBackFunction function, EventCallBackFunction eventFunction) {
        LogUtil.logInfo(TAG, TAG + "!");
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, TAG + " data is null!");
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", TAG + " data is null!");
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, outJson, function);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        // getIntValue yields 0 when focusType is absent, so a missing value fails the check below
        // along with negative ones.
        int focusType = jsonObject.getIntValue("focusType");
        LogUtil.logInfo(TAG, TAG + " focusType  = " + focusType);
        if (focusType <= 0) {
            LogUtil.logWarn(TAG, TAG + " focusType is invalid!");
            JSONObject outJson = new JSONObject();
            outJson.put("extraMsg", TAG + " focusType is invalid!");
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, outJson, function);
            return;
        }
        String usedNotifyKey = StringUtil.isNullOrEmpty(focusNotifyKey) ? TAG : focusNotifyKey;
        LogUtil.logDebug(TAG, TAG + " focusNotifyKey = " + usedNotifyKey);

        // The listener is registered under the key TAG before focus is requested. It captures this
        // call's eventFunction, so later changes reach this requester.
        RNAudioRecordHelper.getInstance(context).registerNotifyListener(TAG, focusChange -> notifyAudioFocusChange(eventFunction, focusChange));
        boolean audioFocus = RNAudioRecordHelper.getInstance(context).requestAudioFocus(focusType);
        LogUtil.logInfo(TAG, TAG + " audioFocus  = " + audioFocus);
        // A true result answers SUCCESS. A false result is reported as
        // HONORCONNECT_INVALID_ARGUMENT with an empty object.
        if (audioFocus) {
            this.respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
        } else {
            this.respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
        }

    }

    /**
     * Notify audio focus change
     *
     * @param eventFunction the event function
     * @param focusChange   the focus change
     */
    public final void notifyAudioFocusChange(EventCallBackFunction eventFunction, int focusChange) {
        // Each change is wrapped in one field and sent as onAudioFocusChange with SUCCESS. For
        // example, a change of 1 gives {"focusChange":1}.
        LogUtil.logInfo(TAG, TAG + " focusChange = " + focusChange);
        JSONObject data = new JSONObject();
        data.put("focusChange", focusChange);
        this.sendEventResult("onAudioFocusChange", JsErrorCode.SUCCESS, data, eventFunction);
    }

}
