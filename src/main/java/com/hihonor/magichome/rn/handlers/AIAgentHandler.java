/*
 * Stores a service id sent from the script side under a preference key built from the signed-in
 * user id and the stored device id, so each user and device pair keeps its own value. The handler
 * parses the request JSON and reads serviceId. It writes the id only when it is non-empty, and it
 * replies SUCCESS even when nothing was written. A null parse result replies INVALID_ARGUMENT, and
 * any exception during parsing or storing replies UNKNOWN_ERROR.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

public class AIAgentHandler extends BridgeHandler {
    private static final String TAG = AIAgentHandler.class.getSimpleName();

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "AIAgentHandler handler");
        try {
            JSONObject jsonData = JSON.parseObject(data);

            // A null result counts as a bad request. Malformed text that makes the parser throw
            // goes to the catch below instead.
            if ( jsonData == null) {
                LogUtil.logWarn(TAG, "Received invalid data: " + data);
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
                return;
            }

            String serviceId = jsonData.getString("serviceId");
            LogUtil.logInfo(TAG, "serviceId: " + SecurityUtil.maskContact(serviceId));

            String userId = LoginManager.getInstance().getUserId();
            String deviceId = PrefManager.getStringPref(ctx, PrefType.PREF_DEV_ID);

            LogUtil.logInfo(TAG, "userId: " + SecurityUtil.maskContact(userId));
            LogUtil.logInfo(TAG, "deviceId: " + SecurityUtil.maskContact(deviceId));

            if(!TextUtils.isEmpty(serviceId)){
                // The key is the user id, a dash, then the device id: user "u1" on device "d9"
                // gives "u1-d9". A null id is concatenated as the text "null".
                PrefManager.putStringByKey(ctx,userId+"-"+deviceId,serviceId);
            }

            respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "handler error = ", e);
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), function);
        }
    }

}
