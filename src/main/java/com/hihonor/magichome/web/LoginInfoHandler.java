/*
 * Answers the "getLoginInfo" bridge call with the stored account's tokens, account type, login
 * user name and session-token expiry, copied into a HonorWebJsonAccountInfo under "accountInfo". A
 * user counts as logged in here only when the account service reports a login and the
 * agreement-dialog check passes for the given context. Otherwise accountInfo is an empty string.
 * Both replies carry SUCCESS status.
 */
package com.hihonor.magichome.web;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class LoginInfoHandler extends BridgeHandler {
    @Override
    public String getApiName() {
        return "getLoginInfo";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        // Both conditions must hold; either one failing gives the not-logged-in reply.
        if (!(Server.accountService.get().isLogin() &&
                Server.appInfo.get().isAgreeDialog(context))) {
            function.onCallback(buildResponseNotLogin(""));  //未登录，返回结果（accountInfo字段为空）
            return;
        }

        HonorAccountInfo accountInfo = Server.accountService.get().getAccountInfo();
        JSONObject jsonObject = buildResponse(accountInfo);
        if (function != null) {
            function.onCallback(jsonObject);
        }
    }

    /**
     * Copies five fields one by one; any field not copied here never reaches the page.
     */
    private JSONObject buildResponse(HonorAccountInfo accountInfo) {
        //已登录，返回结果
        HonorWebJsonAccountInfo honorWebJsonAccountInfo = new HonorWebJsonAccountInfo();
        honorWebJsonAccountInfo.setAccessToken(accountInfo.getAccessToken());
        honorWebJsonAccountInfo.setSessionToken(accountInfo.getSessionToken());
        honorWebJsonAccountInfo.setAccountType(accountInfo.getAccountType());
        honorWebJsonAccountInfo.setLoginUserName(accountInfo.getLoginUserName());
        honorWebJsonAccountInfo.setsTExpireTime(accountInfo.getSTExpireTime());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accountInfo", honorWebJsonAccountInfo);
        jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
        jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        return jsonObject;
    }

    /**
     * The parameter is put as-is, so the caller's "" makes accountInfo a string rather than an
     * object.
     */
    private JSONObject buildResponseNotLogin(String accountInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accountInfo", accountInfo);
        jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
        jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        return jsonObject;
    }
}
