/*
 * Releases audio state on a bridge request. It unregisters the media router listener under a key,
 * then abandons the audio focus request and replies SUCCESS with an empty object. The request data
 * is not read.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.audio.RNAudioRecordHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class AbandonAudioFocusHandler extends BridgeHandler {
    private static final String TAG = AbandonAudioFocusHandler.class.getSimpleName();
    /**
     * Key used to unregister the media router listener, fixed at construction.
     */
    public final String focusNotifyKey;

    public AbandonAudioFocusHandler(String focusNotifyKey) {
        this.focusNotifyKey = focusNotifyKey;
    }

    @Override
    public void handle(Context mContext, String data, final CallBackFunction function) {
        LogUtil.logInfo(TAG, "AbandonAudioFocusHandler!");
        final String realFocusKey;
        // A null or empty key falls back to the class's simple name, so a handler built without a
        // key still unregisters under a fixed name.
        if (StringUtil.isNullOrEmpty(focusNotifyKey)) {
            realFocusKey = TAG;
        } else {
            realFocusKey = focusNotifyKey;
        }
        LogUtil.logDebug(TAG, "AbandonAudioFocusHandler focusNotifyKey = " + realFocusKey);
        RNAudioRecordHelper.getInstance(mContext).unregisterMediaRouterListener(realFocusKey);
        RNAudioRecordHelper.getInstance(mContext).abandonAudioFocusRequest();
        respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
    }
}
