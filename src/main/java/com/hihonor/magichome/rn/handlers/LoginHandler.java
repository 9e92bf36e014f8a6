/*
 * Starts the account login flow and replies success at once, without waiting for the login result.
 */
package com.hihonor.magichome.rn.handlers;

import android.app.Activity;
import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.LogUtil;

public class LoginHandler extends BridgeHandler {

    private static final String TAG = "LoginHandler";

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        LogUtil.logInfo(TAG, "LoginHandler handler");
        if (Server.accountService.get() != null) {
            // The context must be an Activity because it is cast before the call. When the account
            // service is absent, login is skipped but success is still replied.
            Server.accountService.get().login((Activity) context, null);
        }
        respondWithErrorCode(JsErrorCode.SUCCESS, callBack);
    }
}
