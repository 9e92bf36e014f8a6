/*
 * Decides how to continue after login, based on the host's account info. With a logged-in account
 * that has a userId, token handling goes to AccountLoginClient.onGetToken. Otherwise the optional
 * login callback is told that login finished.
 */
package com.hihonor.parentcontrol.parentaar.adapter.push;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.basesupport.ParentContorlAccountInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

public class PushTokenGetter {
    public static void requestPushToken(AccountLoginClient.LoginFinishedCallback loginCallBack) {
        Logger2.info("PushTokenGetter", "requestPushToken");
        // Without a support interface it returns early, and the callback is not invoked.
        if (ParentControlClientUtil.getInstance().getSupportInterface() == null) {
            Logger2.error("PushTokenGetter", "requestPushToken supportInterface is null");
            return;
        }
        ParentContorlAccountInfo account =
            ParentControlClientUtil.getInstance().getSupportInterface().getAccountInfo();
        // An account with no userId follows the same path as no account at all. The callback runs
        // only on this no-account branch, and a null callback is skipped.
        if (account != null && !TextUtils.isEmpty(account.getUserId())) {
            AccountLoginClient.getInstance().onGetToken();
        } else if (loginCallBack != null) {
            loginCallBack.onLoginFinished();
        }
    }
}
