/*
 * Answers a bridge request for the current account by putting GsonUtil's serialised form of the
 * account info held by AccountService under "accountInfo". The request data is never read. When no
 * account info is available, the reply is INVALID_ARGUMENT through respondWithErrorCode with no
 * payload.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * MagicHome get accountInfo
 */
public class AccountInfoHandler extends BridgeHandler {
    private static final String TAG = AccountInfoHandler.class.getSimpleName();

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "AccountInfoHandler handler");
        HonorAccountInfo info = AccountService.inst().getAccountInfo();
        if (info == null) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        JSONObject data1 = new JSONObject();
        // The caller receives whatever GsonUtil.toJson5 produces for the account object, not the
        // object's fields as separate keys.
        data1.put("accountInfo", GsonUtil.toJson5(info));
        respondWithError(JsErrorCode.SUCCESS, data1, function);
    }
}
