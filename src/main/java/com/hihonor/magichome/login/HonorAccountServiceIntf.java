/*
 * Sets the contract that both account services from HonorAccountService.createAccountService
 * fulfil, so callers never depend on which one the device got. Through it, callers register
 * account, user-info and broadcast listeners. They also log in interactively or silently, request
 * scoped authorization, confirm QR-code logins, check login state and read the current account
 * info.
 */
package com.hihonor.magichome.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.honorid.lite.result.QrCodeLoginAuthResult;
import com.hihonor.honorid.lite.result.ResultCallback;

public interface HonorAccountServiceIntf {
    void registerReceiver(BroadcastReceiver accountStateReceiver, IntentFilter intentFilter);

    // 监听账号信息变化
    void addAccountListener(HonorAccountListener listener);

    void addAccountListenerWithFlag(HonorAccountListener listener, boolean isActive);

    void addUserInfoChangeListener(UserInfoChangeListener listener);

    // 扫描登陆的接口
    void requestQrCodeLogin(String qrCode, ResultCallback<QrCodeLoginAuthResult> listener);

    // 授权
    void authorize(String scopes, final boolean isBackground, String deviceModel, final HonorAuthListener listener);

    // 是否已经登陆
    boolean isLoggedIn();

    // 主动调用登录，唤起honor账号登录界面
    boolean login(Activity activity, HonorAccountListener listener);

    boolean handleLoginResult(Intent data);

    // 静默登陆
    void loginSilently(Activity activity, HonorAccountListener listener);

    // 删除账号监听
    void removeAccountListener(HonorAccountListener listener);

    boolean isAccountValid();

    HonorAccountInfo getAccountInfo();
}
