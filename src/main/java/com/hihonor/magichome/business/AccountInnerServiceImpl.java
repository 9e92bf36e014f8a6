/*
 * Answers login-state queries by passing a listener to CloudAccountManager.i and forwarding each
 * result to the caller's LoginStateCallback.
 */
package com.hihonor.magichome.business;

import android.content.Context;

import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.magichome.app_api.account.IAccountInnerService;
import com.hihonor.magichome.app_api.account.LoginStateCallback;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class AccountInnerServiceImpl implements IAccountInnerService {

    /**
     * 检查当前账号是否登录，并返回结果。
     */
    @Override
    public void isLogin(Context context, LoginStateCallback callback) {
        CloudAccountManager.i(context, new com.hihonor.cloudservice.common.handler.LoginStateCallback() {
            @Override
            public void a(boolean isLogin, int cloudServiceSdkErrCode) {
                // Passes the login flag and the SDK error code through unchanged. callback is
                // captured here, so it must be non-null.
                callback.onLoginState(isLogin, cloudServiceSdkErrCode);
            }

            @Override
            public void timeout() {
                // Runs the SDK interface's default timeout before notifying the caller.
                com.hihonor.cloudservice.common.handler.LoginStateCallback.super.timeout();
                callback.timeout();
            }
        });
    }
}
