/*
 * Forwards air mouse info from a bridge request to observers as a GetAirMouseInfoEvent and always
 * replies SUCCESS. Unparseable data still posts an event with null info, so listeners receive one
 * event per request. The info text itself is never logged, only whether it is present.
 */
package com.hihonor.magichome.rn.handlers.airmouse;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.rn.event.GetAirMouseInfoEvent;
import com.hihonor.magichome.utils.LogUtil;

public class SendAirMouseInfoHandle extends BridgeHandler {
    private static final String TAG = SendAirMouseInfoHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        begin("sendAirMouseInfo", null);
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            LogUtil.logError(TAG, "handler requestJsonObject is null");
            SimpleEventBus.notifyObservers(new GetAirMouseInfoEvent(null));
        } else {
            // A missing airMouseInfo key yields null, which is posted the same way as in the
            // parse-failure case.
            String airMouseInfoStr = requestJsonObject.getString("airMouseInfo");

            LogUtil.logInfoFormatted(TAG,true,"handler suc, airMouseInfoStr is {}", TextUtils.isEmpty(airMouseInfoStr) ? "null" : "not null");
            SimpleEventBus.notifyObservers(new GetAirMouseInfoEvent(airMouseInfoStr));

        }

        // The reply is SUCCESS on both branches and is sent between the begin and end markers.
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        end();
    }
}
