/*
 * Gives a HonorAccountListener whose five callbacks only log, so a caller can pass it where login
 * results need no handling.
 */
package com.hihonor.magichome.login;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

public class HonorAccountListenerAdaptee implements HonorAccountListener {
    private static final String TAG = "HonorAccountListenerAdaptee";

    @Override
    public void onLoginSuccess(HonorAccountInfo accountInfo) {
        LogUtil.info(TAG, "login success");
    }

    @Override
    public void onLoginCancelled(String error) {
        LogUtil.warn(TAG, "login cancelled, error" + error);
    }

    @Override
    public void onLoginFailure(String error) {
        LogUtil.warn(TAG, "error" + error);
    }

    @Override
    public void onLogout(HonorAccountInfo logoutAccount) {
        // A null account logs an empty id rather than failing, and the id goes through
        // SecurityUtil.maskEdges before it is logged.
        LogUtil.info(TAG,
                "onLogout userId" + SecurityUtil.maskEdges(logoutAccount != null ? logoutAccount.getUserId() : ""));
    }

    @Override
    public void onRegionNotSupport(String error) {
        LogUtil.warn(TAG, "onRegionNotSupport: " + error);
    }
}
