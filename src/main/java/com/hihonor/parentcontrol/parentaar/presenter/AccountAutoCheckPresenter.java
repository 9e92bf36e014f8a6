/*
 * Checks whether the cached account is still valid and reacts to the answer. checkAccountStatus
 * asks AccountLoginClient to run the check, and the result comes back as an AccountEvent that
 * loginCallback receives on the main thread. A successful event with account data refreshes the
 * access token. If that account differs from the cached one, the presenter also resets login and
 * reloads the home screen. Any other outcome logs the user out through exitAccount.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import com.hihonor.parentcontrol.parentaar.eventmanager.AccountEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.view.AccountAutoCheckView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号状态自动校验的展示器
 */

public class AccountAutoCheckPresenter extends BasePresenter2 {
    private static final String TAG = "AccountAutoCheckPresenter";

    private AccountAutoCheckView view;

    public AccountAutoCheckPresenter(AccountAutoCheckView view) {
        this.view = view;
    }

    /**
     * 退出账号
     */
    private void exitAccount() {
        // Clears the cached login before reloading home and closing this screen, then reports code
        // 800001324. The account-changed branch repeats the first three steps but sends no report.
        AccountLoginClient.getInstance().clearLoginStatus();
        view.reloadHomeActivity();
        view.finishActivity();
        ReporterUtils.reportCodeOnly(800001324);
    }

    /**
     * 校验账号的状态
     */
    public void checkAccountStatus() {
        Logger2.debug(TAG, "start checkAccountStatus");
        AccountLoginClient.getInstance().checkAccountState();
    }

    @Override
    public boolean isNeedRegister() {
        return true;
    }

    /**
     * 账号登录回调事件
     *
     * @param accountInfoEvent 账号事件，账号信息，可能为空，也可能返回失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginCallback(AccountEvent accountInfoEvent) {
        Logger2.info(TAG,
                "loginCallback -> accountInfoEvent.getStatus() " + accountInfoEvent.getStatus());

        if (accountInfoEvent.getStatus() == AccountEvent.AccountStatus.SUCCESS) {
            // A SUCCESS status that carries no account info is handled the same as a failed check.
            if (accountInfoEvent.getAccountInfo() == null) {
                Logger2.error(TAG, "loginCallback -> accountInfo is null");
                exitAccount();
                return;
            }

            // 保存账号的AccessToken
            AccountLoginClient.getInstance().updateAccessToken(accountInfoEvent.getAccountInfo().getAccessToken());

            // 当账号变化时
            if (AccountLoginClient.getInstance().isAccountChanged(accountInfoEvent.getAccountInfo())) {
                Logger2.debug(TAG,
                        "loginCallback -> account changed, reloadHomeActivity");
                AccountLoginClient.getInstance().clearLoginStatus();
                view.reloadHomeActivity();
                view.finishActivity();
            }
        } else {
            // 账号异常，退出账号
            Logger2.debug(TAG, "loginCallback -> account exit, finishAllActivity");
            exitAccount();
        }
    }
}
