package com.hihonor.parentcontrol.parentaar.basesupport;

/**
 * Told by the host app when the account logs in or out (a null info on logout).
 */
public interface AccountChangeListener {
    void notifyLoginStatus(ParentContorlAccountInfo accountInfo, boolean isLogin);
}
