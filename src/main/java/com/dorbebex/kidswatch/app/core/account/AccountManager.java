package com.dorbebex.kidswatch.app.core.account;

import android.text.TextUtils;

import com.dorbebex.kidswatch.app.core.account.bean.UserInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;

/**
 * The watch module's view of the signed-in user: the app account's user id.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public UserInfo getUserInfo() {
        HonorAccountInfo accountInfo = Server.accountService.get().getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getUserId())) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.userId = accountInfo.getUserId();
        return userInfo;
    }
}
