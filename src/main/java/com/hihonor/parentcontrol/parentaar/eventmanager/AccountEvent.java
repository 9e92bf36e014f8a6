/*
 * Event describing an account operation's outcome: an AccountStatus, the AccountInfo involved and
 * an optional integer position.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;

public class AccountEvent extends BaseEvent2 {
    public enum AccountStatus {
        INIT,
        SUCCESS,
        FAIL,
        RE_LOGIN, //重新登录
        ACCOUNT_CHANGED, //账号改变了
        FAIL_ACCESS
    }

    private int position;

    private AccountStatus status;

    private AccountInfo accountInfo;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Returns this so the position can be chained onto construction, as in new
     * AccountEvent(AccountStatus.SUCCESS, info).setPosition(2); the position stays 0 when never
     * set.
     */
    public AccountEvent setPosition(int position) {
        this.position = position;
        return this;
    }

    public AccountEvent(AccountStatus status, AccountInfo info) {
        this.status = status;
        this.accountInfo = info;
    }

    public int getPosition() {
        return position;
    }

    public AccountStatus getStatus() {
        return status;
    }
}
