/*
 * Reads the open id of the logged-in account from LoginManager, logs only a masked form of it, and
 * returns null with an error log when no account info is available.
 */
package com.hihonor.magichome.activity.home.operator;

import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * GetOpenIdOperator
 */
public class GetOpenIdOperator {

    private static final String TAG = "GetOpenIdOperator";

    /**
     * get open id.
     *
     * @return open id, or null when no account is logged in
     */
    public String getOpenId() {
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            LogUtil.logError(TAG, "accountInfo is null");
            return null;
        }

        // The log receives the id through SecurityUtil.maskContact, while the unmasked value is
        // what the method returns.
        LogUtil.logInfoFormatted(TAG, true, "open id is {}",
                SecurityUtil.maskContact(accountInfo.getOpenId()));

        return accountInfo.getOpenId();
    }

}
