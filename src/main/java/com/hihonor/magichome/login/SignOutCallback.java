/*
 * Receives the SDK sign-out result for LiteAccountService.signOut and winds the service's session
 * down only when the sign-out succeeded.
 */
package com.hihonor.magichome.login;

import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.hihonor.magichome.utils.LogUtil;

public class SignOutCallback implements ResultCallback<SignOutResult>{
    public final boolean isNotify;
    public final HonorAccountListener accountListener;
    public final LiteAccountService service;
    public SignOutCallback(LiteAccountService service, boolean isNotify,
                         HonorAccountListener accountListener) {
        this.service = service;
        this.isNotify = isNotify;
        this.accountListener = accountListener;
    }

    @Override
    public void onResult(SignOutResult signOutResult) {
        LogUtil.debug(LiteAccountService.TAG, "SignOutResult " + signOutResult.toString());
        // A failed sign-out changes nothing, so the service keeps its session; on success
        // notifyLogout runs first, while accountInfo is still set.
        if (!signOutResult.successFlag) {
            LogUtil.info(LiteAccountService.TAG, "failed to logout");
            return;
        }
        if (isNotify) {
            service.notifyLogout(accountListener);
        }
        service.notifyLoginStatus(false);
        service.resetSession(true);
    }
}
