/*
 * Reports whether a user is signed in, as {"isLogin": true|false}, read from the AccountService
 * singleton; the request data is ignored.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;

public class LoginStatusHandler extends BridgeHandler {

    private static final String TAG = "LoginStatusHandler";

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        LogUtil.logInfo(TAG, "LoginStatusHandler handler");
        JSONObject result = new JSONObject();
        // Read once per request, so the reply reflects the login state at the moment of the call.
        result.put("isLogin", AccountService.inst().isLogin());
        respondWithError(JsErrorCode.SUCCESS, result, callBack);
    }
}
