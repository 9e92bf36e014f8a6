package com.hihonor.magichome.app_api.account;

public interface LoginStateCallback {

    /**
     * 登录状态回调
     * @param isLogin 是否已登录
     * @param errCode 错误码
     */
    void onLoginState(boolean isLogin, int errCode);

    /**
     * Optional hook. The default does nothing, so implementers override it only if they handle
     * timeouts.
     */
    default void timeout() {

    }
}
