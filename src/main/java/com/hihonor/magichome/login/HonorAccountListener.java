/*
 * Receives login success, cancel, failure, logout and unsupported-region callbacks from the
 * account login flow.
 */
package com.hihonor.magichome.login;

public interface HonorAccountListener {

    void onLoginSuccess(HonorAccountInfo accountInfo);

    void onLoginCancelled(String error);

    void onLoginFailure(String error);

    void onLogout(HonorAccountInfo logoutAccount);

    void onRegionNotSupport(String error);
}
