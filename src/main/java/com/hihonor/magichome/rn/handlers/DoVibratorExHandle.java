/*
 * Triggers a touch vibration through TouchFeedbackUtil with the application context and replies
 * SUCCESS. Both the request data and the passed context are ignored.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.TouchFeedbackUtil;

public class DoVibratorExHandle extends BridgeHandler {

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        TouchFeedbackUtil.vibrate(HonorApplicationUtil.getContext(), null);
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }

}
