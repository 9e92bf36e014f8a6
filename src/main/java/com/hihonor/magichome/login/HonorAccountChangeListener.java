/*
 * Account change callback: onAccountChanged must be implemented, while onAccountEvent defaults to
 * doing nothing and getPriority defaults to 100.
 */
package com.hihonor.magichome.login;

/**
 * HonorID 账号服务变更通知监听接口
 *
 */
public interface HonorAccountChangeListener {

    void onAccountChanged(HonorAccountInfo account, boolean isLogin);

    default void onAccountEvent(String event, String videoId) {
    }

    default int getPriority(){
        return 100;
    }
}
